/*
 * Shows the tracking screen for one order. The order detail object arrives as a parcelable
 * argument in onCreate, which also reads the device's last known coordinates once. onCreateView
 * fills the header, delivery, payment and courier fields from the first detail entry of that
 * order. It turns the order's track steps into two aligned rows of labels through createTextView
 * and createDate, and the share of steps with status "1" drives an animated progress bar. Tapping
 * the tracking row opens the tracking URL in an in-app web view, and tapping the map image passes
 * device and order coordinates to the Google Maps app.
 */
package com.fendano.NaturesCart.views;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fendano.NaturesCart.R;
import com.fendano.NaturesCart.comman.services.gsonvo.GetLanguageData;
import com.fendano.NaturesCart.comman.services.gsonvo.GetLoginData;
import com.fendano.NaturesCart.comman.services.gsonvo.GetOrderDetailsData;
import com.fendano.NaturesCart.comman.services.webservice.PostParseGet;
import com.fendano.NaturesCart.comman.utils.ClickGuard;
import com.fendano.NaturesCart.comman.utils.Snackbar;
import com.fendano.NaturesCart.comman.utils.Tags;
import com.fendano.NaturesCart.comman.utils.Utility;
import com.fendano.NaturesCart.controllers.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class FragmentTrackOrder extends NonCartFragment {
    MainActivity activity;
    /**
     * Holds the order object from the arguments once onCreateView appends it; every later read
     * goes through element 0 and that order's first detail entry.
     */
    ArrayList<GetOrderDetailsData> orderDetailsList;
    LinearLayout trackOrderLayout, dateLayout;
    ProgressBar progressBar;
    private View fragmentView = null;
    TextView orderNumberText, deliverNameText, statusText, mobileText,
            deliverAddressText, courierNameText,
            trackingNumberText, shippingText, paymentNameText, dateText, trackingDetailText,
            orderLabelText, deliverTitleText, statusLabelText,
            paymentTitleText, courierTitleText, trackingTitleText;
    private PostParseGet mPostParseGet;
    private GetLoginData mGetLoginData;
    /**
     * Track steps copied from the order's detail entry; the two label rows, the completed count
     * and the progress divisor all read this list.
     */
    ArrayList<GetOrderDetailsData.TrackOrder> trackOrderList;
    ImageView mapImageView;
    RelativeLayout trackingDetailLayout;
    Bundle arguments;
    private GetOrderDetailsData mGetOrderDetailsData;
    private GetLanguageData.GetLanguage mGetLanguage;
    /**
     * Currency symbol with HTML entities decoded; null, an empty value or the literal text "null"
     * all become an empty string.
     */
    private String mStringCurrencySymbolFinal = "";
    private LocationManager locationManager;
    private String provider;
    private Location location;
    private MyLocationListener mylistener;
    private Criteria criteria;
    /**
     * Device coordinates as text. They stay empty when there is no location permission, no
     * matching provider or no cached fix. An empty latitude hides the map image and leaves the
     * start point of the map route blank.
     */
    String mStringLatitude="",mStringLongitude="";
    /**
     * Number of track steps whose status is "1"; it feeds the progress percentage below.
     */
    int completedCount = 0;
    float progress = 0;

    /**
     * Scans every enabled provider and keeps the cached fix with the smallest accuracy radius, so
     * the tightest fix wins. Providers with no cached fix are skipped, and the method returns null
     * when none of them has one. onCreate calls it only when the provider chosen by the criteria
     * had no cached fix.
     */
    @SuppressWarnings("ResourceType")
    private Location getLastKnownLocation() {
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            if (ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // the permissions are checked here, but a missing one is not acted upon
            }
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // A smaller accuracy value means a tighter fix: a 12 m fix replaces an earlier 30 m
            // one, but a 30 m fix does not replace a 12 m one.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy() ) {
                bestLocation = l;
            }
        }
        if (bestLocation == null) {
            return null;
        }
        return bestLocation;
    }

    /**
     * Adds one date label per track step to dateLayout, except the last step, because the loop
     * stops at size - 1. A completed step (status "1") shows its date, or "-" when the date is
     * empty; any other step shows "-". With 5 steps it adds 4 labels, and with zero or one step it
     * adds none. The labels line up under createTextView's names because both use the same count,
     * margins and weight.
     */
    public void createDate(ArrayList<GetOrderDetailsData.TrackOrder> trackOrderList) {
        for (int i = 0; i < trackOrderList.size() - 1; i++) {
            TextView[] dynamicTextView = new TextView[trackOrderList.size()];
            dynamicTextView[i] = new TextView(activity);
            dynamicTextView[i].setBackgroundColor(Color.WHITE);
            dynamicTextView[i].setTextColor(Color.BLACK);
            dynamicTextView[i].setTextSize(13);
            dynamicTextView[i].setPadding(2, 2, 2, 2);
            if (trackOrderList.get(i).getStatus().equalsIgnoreCase("1")) {
                if (!trackOrderList.get(i).getDate().equalsIgnoreCase(""))
                    dynamicTextView[i].setText(trackOrderList.get(i).getDate());
                else
                    dynamicTextView[i].setText("-");
            } else {
                dynamicTextView[i].setText("-");
            }

            // Runs on every pass of the loop, but always with the same value, one less than the
            // number of steps.
            dateLayout.setWeightSum(trackOrderList.size() - 1);
            ViewGroup.LayoutParams dynamicParams1 = new ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(dynamicParams1);
            lparam.setMargins(15, 0, 15, 0);
            lparam.weight = 1.2f;
            dynamicTextView[i].setLayoutParams(lparam);
            dateLayout.addView(dynamicTextView[i]);
        }
    }

    /**
     * Adds one step-name label per track step except the last to trackOrderLayout. Completed steps
     * (status "1") are colored green_instock and the rest black, so the user can see how far the
     * order has moved along the row.
     */
    public void createTextView(ArrayList<GetOrderDetailsData.TrackOrder> trackOrderList) {
        for (int i = 0; i < trackOrderList.size() - 1; i++) {
            TextView[] dynamicTextView = new TextView[trackOrderList.size()];
            dynamicTextView[i] = new TextView(activity);
            dynamicTextView[i].setText(trackOrderList.get(i).getName());
            if (trackOrderList.get(i).getStatus().equalsIgnoreCase("1")) {
                dynamicTextView[i].setTextColor(getResources().getColor(R.color.green_instock));
            } else {
                dynamicTextView[i].setTextColor(Color.BLACK);
            }
            dynamicTextView[i].setBackgroundColor(Color.WHITE);
            dynamicTextView[i].setTextSize(14);
            dynamicTextView[i].setPadding(2, 2, 2, 2);
            ViewGroup.LayoutParams dynamicParams1 = new ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(dynamicParams1);
            lparam.setMargins(15, 0, 15, 0);
            lparam.weight = 1.2f;
            dynamicTextView[i].setLayoutParams(lparam);
            trackOrderLayout.addView(dynamicTextView[i]);
        }
    }

    @Override
    public void doWork() {
        super.doWork();
        onResumedata();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(activity);
        mGetLoginData = new GetLoginData();
        mGetOrderDetailsData = new GetOrderDetailsData();
        orderDetailsList = new ArrayList<>();
        trackOrderList = new ArrayList<>();
        // Asks for coarse accuracy with no cost allowed. getBestProvider with enabledOnly true
        // returns null when no enabled provider fits, and that skips all location work.
        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setCostAllowed(false);
        mGetLanguage = new GetLanguageData.GetLanguage();
        arguments = getArguments();
        if (arguments != null) {
            mGetOrderDetailsData = arguments.getParcelable(Tags.MYORDER_INTENT);
        }

        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        provider = locationManager.getBestProvider(criteria, true);

        if (provider != null) {
            // Without fine or coarse permission the method returns here. The coordinates then stay
            // empty and mylistener stays null, so onDestroy has no updates to remove.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            location = locationManager.getLastKnownLocation(provider);

            mylistener = new MyLocationListener();

            if (location != null) {
                Utility.debugger("Android location not null..");

                // The listener's callbacks are empty, so neither this call nor the requested
                // updates (10 ms minimum interval, 1 m minimum distance) change the stored
                // coordinates; only the fix read here is used.
                mylistener.onLocationChanged(location);
                locationManager.requestLocationUpdates(provider, 10, 1, mylistener);

                mStringLatitude = String.valueOf(location.getLatitude());
                mStringLongitude = String.valueOf(location.getLongitude());

            } else {
                // Falls back to the scan of all enabled providers. That can still return null;
                // getLatitude below then throws, and the catch leaves both coordinate strings
                // empty.
                location = getLastKnownLocation();

                // Passing a null location here has no effect, because onLocationChanged has an
                // empty body.
                mylistener.onLocationChanged(location);
                locationManager.requestLocationUpdates(provider, 10, 1, mylistener);
                try {
                    mStringLatitude = String.valueOf(location.getLatitude());
                    mStringLongitude = String.valueOf(location.getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Utility.debugger("Android location null..");
            }
        } else {
            Utility.debugger("Android provider null..");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_track_order, container, false);
        // Language data loaded here replaces the empty object from onCreate. All captions and
        // every status or delivery-type comparison below use these localized strings.
        mGetLanguage = mPostParseGet.getLangDataObj(activity);
        mapImageView = (ImageView) fragmentView.findViewById(R.id.fragment_track_order_imageview_map);
        deliverTitleText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_deliver_title);
        orderLabelText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_order_lable);
        orderLabelText.setText(mGetLanguage.getOrderonly());
        dateText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_date);
        orderNumberText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_order_number);
        statusText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_status);
        statusLabelText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_status_lable);
        statusLabelText.setText(mGetLanguage.getStatuonly());
        trackOrderLayout = (LinearLayout) fragmentView.findViewById(R.id.fragment_track_order_linear_main);
        dateLayout = (LinearLayout) fragmentView.findViewById(R.id.fragment_track_order_linear_date);
        trackingDetailLayout = (RelativeLayout) fragmentView.findViewById(R.id.fragment_track_order_relative_tracking_detail);
        progressBar = (ProgressBar) fragmentView.findViewById(R.id.fragment_track_order_progressbar);
        deliverNameText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_deliver_name);
        mobileText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_mobile);
        deliverAddressText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_deliver_address);
        courierNameText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_courier_name);
        trackingNumberText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_tracking_number);
        paymentNameText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_payment_name);
        paymentTitleText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_payment_title);
        paymentTitleText.setText(mGetLanguage.getPaymenttype());
        shippingText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_shipping_title);
        shippingText.setText(mGetLanguage.getShippingtype());
        courierTitleText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_courier_title);
        courierTitleText.setText(mGetLanguage.getCourier());
        trackingTitleText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_tracking_title);
        trackingTitleText.setText(mGetLanguage.getTracking());
        trackingDetailText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_tracking_detail);
        trackingDetailText.setText(mGetLanguage.getViewtrackingdetails());
        shippingText = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_shipping_name);
        mGetLoginData = mPostParseGet.getUserDataObj(activity);
        // After this add the list holds at least one entry, so the block below always runs.
        orderDetailsList.add(mGetOrderDetailsData);

        if (orderDetailsList != null && orderDetailsList.size() > 0) {
            Utility.debugger("Android mStringLattitude..." + mStringLatitude);
            // The delivery type is compared with the localized pickup word. For pickup the title
            // names the store, and the map image shows only when the device latitude is known and
            // is not "0". Delivery orders show the delivered-to caption and never show the map.
            if (orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_type().equalsIgnoreCase(mGetLanguage.getPickup())) {
                deliverTitleText.setText(mGetLanguage.getPickupfrom() + " - " + orderDetailsList.get(0).getData().getDetails().get(0).getStore_name());
                if (mStringLatitude.equalsIgnoreCase("")) {
                    mapImageView.setVisibility(View.GONE);
                } else if (mStringLatitude.equalsIgnoreCase("0")) {
                    mapImageView.setVisibility(View.GONE);
                } else {
                    mapImageView.setVisibility(View.VISIBLE);
                }
            } else {
                deliverTitleText.setText(mGetLanguage.getDeliveredto());
                mapImageView.setVisibility(View.GONE);
            }

            // Parses the server's updated date with the pattern below and reformats it as weekday,
            // month, day and year. A ParseException only prints the trace and leaves dateText as
            // the layout set it.
            String date = orderDetailsList.get(0).getData().getDetails().get(0).getUpdated_date();

            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            SimpleDateFormat format = new SimpleDateFormat("EEE, MMM d, yyyy");
            Date newDate = null;
            try {
                newDate = spf.parse(date);
                date = format.format(newDate);

                dateText.setText(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            mStringCurrencySymbolFinal = StringEscapeUtils.unescapeHtml(orderDetailsList.get(0).getData().getDetails().get(0).getCurrency_symbol());

            if (mStringCurrencySymbolFinal == null || mStringCurrencySymbolFinal.equalsIgnoreCase("") ||
                    mStringCurrencySymbolFinal.equalsIgnoreCase("null"))
                mStringCurrencySymbolFinal = "";

            orderNumberText.setText("#" + orderDetailsList.get(0).getData().getDetails().get(0).getOrder_code());
            statusText.setText(orderDetailsList.get(0).getData().getDetails().get(0).getStatus());

            // An empty payment method or shipping method is shown as "-".
            if (!orderDetailsList.get(0).getData().getDetails().get(0).getPayment_method().equalsIgnoreCase(""))
                paymentNameText.setText(orderDetailsList.get(0).getData().getDetails().get(0).getPayment_method());
            else
                paymentNameText.setText("-");

            if (!orderDetailsList.get(0).getData().getDetails().get(0).getShipping_method().equalsIgnoreCase(""))
                shippingText.setText(orderDetailsList.get(0).getData().getDetails().get(0).getShipping_method());
            else
                shippingText.setText("-");

            // The delivery block is filled only when the address object is present. Name and phone
            // are hidden when empty. The address reads as street, then "state, country", then
            // "city - zipcode", with each part trimmed.
            if (orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address() != null) {
                if (!orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address().getShip_fullname().equalsIgnoreCase("")) {
                    deliverNameText.setVisibility(View.VISIBLE);
                    deliverNameText.setText(orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address().getShip_fullname());
                } else {
                    deliverNameText.setVisibility(View.GONE);
                }

                if (!orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address().getShip_phone().equalsIgnoreCase("")) {
                    mobileText.setVisibility(View.VISIBLE);
                    mobileText.setText(orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address().getShip_phone());
                } else {
                    mobileText.setVisibility(View.GONE);
                }

                deliverAddressText.setText(orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address().getShip_address().trim()
                        + "\n" + orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address().getShip_state().trim() + ", " +
                        orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address().getShip_country().trim() + "\n" +
                        orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address().getShip_city().trim() + " - " +
                        orderDetailsList.get(0).getData().getDetails().get(0).getDelivery_address().getShip_zipcode().trim());

                // An empty courier name or tracking id is shown as "-".
                if (!orderDetailsList.get(0).getData().getDetails().get(0).getTracking_name().equalsIgnoreCase("")) {
                    courierNameText.setText(orderDetailsList.get(0).getData().getDetails().get(0).getTracking_name());
                } else {
                    courierNameText.setText("-");
                }

                if (!orderDetailsList.get(0).getData().getDetails().get(0).getTracking_id().equalsIgnoreCase("")) {
                    trackingNumberText.setText(orderDetailsList.get(0).getData().getDetails().get(0).getTracking_id());
                } else {
                    trackingNumberText.setText("-");
                }
            }
            // Colors the status by comparing it with localized words: pending is red, complete or
            // completed is dark green, and any other status is black.
            if (orderDetailsList.get(0).getData().getDetails().get(0).getStatus().equalsIgnoreCase(mGetLanguage.getPending())) {
                statusText.setTextColor(getResources().getColor(R.color.red_color));
            } else if (orderDetailsList.get(0).getData().getDetails().get(0).getStatus().equalsIgnoreCase(mGetLanguage.getComplete())) {
                statusText.setTextColor(getResources().getColor(R.color.dark_green));
            } else if (orderDetailsList.get(0).getData().getDetails().get(0).getStatus().equalsIgnoreCase(mGetLanguage.getCompleted())) {
                statusText.setTextColor(getResources().getColor(R.color.dark_green));
            } else {
                statusText.setTextColor(getResources().getColor(R.color.black_color));
            }

            // Steps are copied and drawn only when the order has at least one item; otherwise the
            // track list stays empty and no labels are added.
            for (int index = 0; index < orderDetailsList.size(); index++) {
                if (orderDetailsList.get(index).getData().getDetails().get(0).getItem_list() != null
                        && orderDetailsList.get(index).getData().getDetails().get(0).getItem_list().size() > 0) {
                    trackOrderList.addAll(orderDetailsList.get(index).getData().getDetails().get(0).getTrack_order());
                    createTextView(trackOrderList);
                    createDate(trackOrderList);
                }
            }

            // Matches the label count of createTextView, which skips the last step.
            trackOrderLayout.setWeightSum(trackOrderList.size() - 1);

            for (int i = 0; i < trackOrderList.size(); i++) {
                if (trackOrderList.get(i).getStatus().equalsIgnoreCase("1")) {
                    completedCount++;
                }
            }

            // Integer division on the completed-step count over one less than the list size: 3 of
            // 5 steps done gives 3 * 100 / 4 = 75. The last step is never drawn as a label but
            // still counts towards the total, so a full list can give more than 100. A list of one
            // step divides by one, so its completed step gives 100.
            progress = completedCount * 100 / Math.max(1, trackOrderList.size() - 1);

            // With one value given, the animator takes the bar's current progress as the start and
            // moves to the computed percentage over two seconds at a constant rate.
            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", (int) progress);
            animation.setDuration(2000); // 2.0 seconds
            animation.setInterpolator(new LinearInterpolator());

            animation.start();


        }

        // Opens the order's tracking URL in FragmentWebviewGeneral, passing it under
        // Tags.URL_GENERAL and adding the fragment through the activity.
        trackingDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty tracking URL shows the localized not-available message instead of
                // opening a page.
                if (!orderDetailsList.get(0).getData().getDetails().get(0).getTracking_url().equalsIgnoreCase("")) {
                    Fragment fragmentWebView = new FragmentWebviewGeneral();
                    Bundle bundle = new Bundle();
                    bundle.putString(Tags.URL_GENERAL, orderDetailsList.get(0).getData().getDetails().get(0).getTracking_url());
                    fragmentWebView.setArguments(bundle);
                    activity.addFragment(fragmentWebView, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, FragmentWebviewGeneral.class.getName());
                } else {
                    Snackbar.with(activity).text(mGetLanguage.getTrackingdetailsnotavailable()).show(activity);
                }
            }
        });

        // Starts a route in the Google Maps app from the device's coordinates to the order's
        // stored coordinates.
        mapImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationInfo app = null;

                // A missing Maps package throws NameNotFoundException and leaves app null. The tap
                // then does nothing, and it also does nothing when the package is installed but
                // disabled.
                try {
                    app = activity.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                final boolean isMapsAppEnabled = app != null && app.enabled;
                Utility.debugger("Android isMapsAppEnabled..." + isMapsAppEnabled);
                if (isMapsAppEnabled) {
                    // The destination is the order's latitude and longitude. The start point uses
                    // the coordinate strings from onCreate, which may be empty.
                    String destination = orderDetailsList.get(0).getData().getDetails().get(0).getLatitude() + "," + orderDetailsList.get(0).getData().getDetails().get(0).getLongitude();
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + mStringLatitude + "," + mStringLongitude + "&daddr=" + destination));
                    mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mapIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Naming the Maps activity explicitly sends the intent to that app instead of
                    // to any other handler of the URL.
                    mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(mapIntent);
                }
            }
        });

        ClickGuard.guard(trackingDetailLayout);
        ClickGuard.guard(mapImageView);

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumedata();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The updates requested in onCreate end with the screen.
        if (mylistener != null) {
            locationManager.removeUpdates(mylistener);
        }
    }

    /**
     * Makes the host activity's options area, search icon and toolbar visible. Each is
     * null-checked, so an absent view is skipped rather than failing the resume.
     */
    public void onResumedata() {
        if (activity.mRelativeLayoutOptions != null)
            activity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);

        if (activity.mImageViewSearch != null)
            activity.mImageViewSearch.setVisibility(View.VISIBLE);

        if (activity.toolbar != null)
            activity.toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * All four callbacks are empty. The listener is there only to be registered with
     * requestLocationUpdates and to give onDestroy an object to unregister.
     */
    private class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
