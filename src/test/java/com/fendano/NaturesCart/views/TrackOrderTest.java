/*
 * Robolectric tests for the order-tracking fragment, each built from the ORDER JSON template.
 * open() fills the template with status, payment, shipping, delivery type, courier, tracking id,
 * tracking url and the steps field, then swaps single quotes for double ones and parses the result
 * with Gson. It adds the fragment, and any extra doubles become the network provider's last known
 * location. The tests check the text shown, dash placeholders, step labels and dates, the animated
 * progress, status colours, the tracking and maps intents, and the removal of the location
 * listener on back.
 */
package com.fendano.NaturesCart.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.fendano.NaturesCart.AppTestBase;
import com.fendano.NaturesCart.R;
import com.fendano.NaturesCart.comman.services.gsonvo.GetOrderDetailsData;
import com.fendano.NaturesCart.comman.utils.Tags;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class TrackOrderTest extends AppTestBase {
    /**
     * Has eight %s slots in the order of open()'s format arguments; the last one takes the steps
     * array.
     */
    private static final String ORDER = "{'data':{'details':[{'order_code':'NC1001','status':'%s','payment_method':'%s',"
            + "'shipping_method':'%s','delivery_type':'%s','store_name':'Elm Store','updated_date':'2024-03-05 10:20:30',"
            + "'currency_symbol':'&#36;','tracking_name':'%s','tracking_id':'%s','tracking_url':'%s','latitude':'40.7','longitude':'-74.0',"
            + "'delivery_address':{'ship_fullname':'Ana Diaz','ship_phone':'5551234567','ship_address':' 1 Elm St ','ship_state':'NY',"
            + "'ship_country':'USA','ship_city':'Albany','ship_zipcode':'12207'},'item_list':[{'qty':'1','name':'Rolled Oats','item_id':'9003'}],"
            + "'track_order':[%s]}]}}";
    /**
     * Four steps: two done (one with an empty date) and two not done. Tests may replace the field
     * before calling open().
     */
    private String steps = "{'name':'Ordered','date':'05 Mar','status':'1'},{'name':'Packed','date':'','status':'1'},"
            + "{'name':'Shipped','date':'07 Mar','status':'0'},{'name':'Delivered','date':'','status':'0'}";

    @Test
    public void showsTheOrderWithItsStepsAndOpensTrackingDetails() {
        View view = open("Shipped", "Card", "Ground", "Home", "Swift Post", "TRK42", "http://track.test/TRK42");
        assertEquals("#NC1001", text(view, R.id.fragment_track_order_textview_order_number));
        // The updated timestamp is shown as weekday, month, day and year.
        assertEquals("Tue, Mar 5, 2024", text(view, R.id.fragment_track_order_textview_date));
        assertEquals("Card", text(view, R.id.fragment_track_order_textview_payment_name));
        assertEquals("Ground", text(view, R.id.fragment_track_order_textview_shipping_name));
        assertEquals("Delivered to", text(view, R.id.fragment_track_order_textview_deliver_title));
        assertEquals("Ana Diaz", text(view, R.id.fragment_track_order_textview_deliver_name));
        assertEquals("5551234567", text(view, R.id.fragment_track_order_textview_mobile));
        // The leading and trailing spaces in ship_address are trimmed before the lines are joined.
        assertEquals("1 Elm St\nNY, USA\nAlbany - 12207", text(view, R.id.fragment_track_order_textview_deliver_address));
        assertEquals("Swift Post", text(view, R.id.fragment_track_order_textview_courier_name));
        assertEquals("TRK42", text(view, R.id.fragment_track_order_textview_tracking_number));
        // Only three of the four steps are shown. Dates show only for a done step with a date: the
        // empty Packed date and the undone Shipped date both become "-".
        assertEquals("[Ordered, Packed, Shipped]", texts(view.findViewById(R.id.fragment_track_order_linear_main)).toString());
        assertEquals("[05 Mar, -, -]", texts(view.findViewById(R.id.fragment_track_order_linear_date)).toString());
        assertEquals(View.GONE, view.findViewById(R.id.fragment_track_order_imageview_map).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The bar is read after three seconds of looper time. Two of the three shown steps are
        // done, and 2/3 as an integer percent is 66.
        assertEquals(66, ((ProgressBar) view.findViewById(R.id.fragment_track_order_progressbar)).getProgress());
        view.findViewById(R.id.fragment_track_order_relative_tracking_detail).performClick();
        idle();
        FragmentWebviewGeneral web = (FragmentWebviewGeneral) current();
        assertEquals("http://track.test/TRK42", web.requireArguments().getString(Tags.URL_GENERAL));
    }

    @Test
    public void backFromTrackingDetailsLeavesTheStepsAsTheyWere() {
        View view = open("Shipped", "Card", "Ground", "Home", "Swift Post", "TRK42", "http://track.test/TRK42");
        view.findViewById(R.id.fragment_track_order_relative_tracking_detail).performClick();
        idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Back recreates the fragment's view, so it is fetched again; the same three labels and 66
        // show the steps were not added twice.
        view = current().getView();
        assertEquals("[Ordered, Packed, Shipped]", texts(view.findViewById(R.id.fragment_track_order_linear_main)).toString());
        assertEquals(66, ((ProgressBar) view.findViewById(R.id.fragment_track_order_progressbar)).getProgress());
    }

    @Test
    public void aSingleDoneStepIsTheWholeProgress() {
        // With a single done step, done over shown is 1/1, which gives 100.
        steps = "{'name':'Ordered','date':'05 Mar','status':'1'}";
        View view = open("Pending", "Card", "Ground", "Home", "", "", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(100, ((ProgressBar) view.findViewById(R.id.fragment_track_order_progressbar)).getProgress());
    }

    @Test
    public void emptyFieldsShowDashesAndNoTrackingDetails() {
        View view = open("Shipped", "", "", "Home", "", "", "");
        for (int id : new int[]{R.id.fragment_track_order_textview_payment_name, R.id.fragment_track_order_textview_shipping_name,
                R.id.fragment_track_order_textview_courier_name, R.id.fragment_track_order_textview_tracking_number}) {
            assertEquals("-", text(view, id));
        }
        view.findViewById(R.id.fragment_track_order_relative_tracking_detail).performClick();
        // An empty tracking url shows a snackbar, and the app stays on the tracking fragment.
        waitFor(() -> "Tracking details are not available".equals(snackbarText()));
        assertTrue(current() instanceof FragmentTrackOrder);
    }

    @Test
    public void statusColours() {
        String[] statuses = {"Pending", "complete", "Completed", "Shipped"};
        // "complete" and "Completed" both map to dark green, so either spelling counts as done;
        // "Shipped" falls through to black.
        int[] colours = {R.color.red_color, R.color.dark_green, R.color.dark_green, R.color.black_color};
        for (int i = 0; i < statuses.length; i++) {
            View view = open(statuses[i], "Card", "Ground", "Home", "Swift Post", "TRK42", "");
            assertEquals(statuses[i], ContextCompat.getColor(activity, colours[i]),
                    ((TextView) view.findViewById(R.id.fragment_track_order_textview_status)).getCurrentTextColor());
        }
    }

    @Test
    public void pickupWithKnownLocationOpensTheMapsApp() {
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
        grant(true);
        // The last known fix (51.5, -0.12) becomes saddr, and the order's latitude and longitude
        // become daddr.
        View view = open("Pending", "Card", "Ground", "Pickup", "", "", "", 51.5, -0.12);
        assertEquals("Pickup from - Elm Store", text(view, R.id.fragment_track_order_textview_deliver_title));
        View map = view.findViewById(R.id.fragment_track_order_imageview_map);
        assertEquals(View.VISIBLE, map.getVisibility());
        map.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://maps.google.com/maps?saddr=51.5,-0.12&daddr=40.7,-74.0", intent.getDataString());
        assertEquals("com.google.android.apps.maps", intent.getComponent().getPackageName());
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Opening the map registers one location listener, and going back must remove it.
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void pickupWithoutLocationOrPermissionHidesTheMap() {
        // With the permission granted but no last known fix, the map stays hidden.
        grant(true);
        View view = open("Pending", "Card", "Ground", "Pickup", "", "", "");
        assertEquals(View.GONE, view.findViewById(R.id.fragment_track_order_imageview_map).getVisibility());
        grant(false);
        // The second open() reuses the activity; with the permission denied, the map stays hidden
        // even though a fix is set.
        view = open("Pending", "Card", "Ground", "Pickup", "", "", "", 51.5, -0.12);
        assertEquals(View.GONE, view.findViewById(R.id.fragment_track_order_imageview_map).getVisibility());
    }

    private View open(String status, String payment, String shipping, String type, String courier, String tracking, String url, double... location) {
        if (activity == null) {
            startApp();
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is switched on for every open(), so only the permission and the
        // last known fix decide whether the map shows.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        if (location.length > 0) {
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(location[0]);
            fix.setLongitude(location[1]);
            shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        }
        // The template uses single quotes so it can be written without escapes; they are made into
        // double quotes after formatting.
        String json = String.format(ORDER, status, payment, shipping, type, courier, tracking, url, steps).replace('\'', '"');
        Bundle bundle = new Bundle();
        bundle.putParcelable(Tags.MYORDER_INTENT, new Gson().fromJson(json, GetOrderDetailsData.class));
        FragmentTrackOrder fragment = new FragmentTrackOrder();
        fragment.setArguments(bundle);
        activity.addFragment(fragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, FragmentTrackOrder.class.getName());
        idle();
        return fragment.getView();
    }

    private static void grant(boolean granted) {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
