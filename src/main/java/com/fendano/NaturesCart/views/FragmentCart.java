/*
 * Lists the signed-in user's cart rows, read once from DBService when the view is built, and shows
 * their total. onCreateView loads the language and user data first, because userId() and the
 * labels depend on them. It then fills MyBaseAdapter, sets the empty-state views and calls
 * updateTotal. The adapter and the fragment share one items list, so the total and row removal
 * read the same rows. AddWishlistData and DeleteCartExecutor post to the server off the main
 * thread and store the answer in addResponse or deleteResponse.
 */
package com.fendano.NaturesCart.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendano.NaturesCart.R;
import com.fendano.NaturesCart.comman.db.helpers.DBService;
import com.fendano.NaturesCart.comman.loaders.TaskExecutor;
import com.fendano.NaturesCart.comman.services.gsonvo.GetLanguageData;
import com.fendano.NaturesCart.comman.services.gsonvo.GetLoginData;
import com.fendano.NaturesCart.comman.services.webservice.PostParseGet;
import com.fendano.NaturesCart.comman.utils.AllURL;
import com.fendano.NaturesCart.comman.utils.CommonHelper;
import com.fendano.NaturesCart.comman.utils.Tags;
import com.fendano.NaturesCart.comman.utils.Utility;
import com.fendano.NaturesCart.controllers.MainActivity;
import com.fendano.NaturesCart.vos.ProductDetailVO;
import com.fendano.NaturesCart.vos.ProductVO;
import com.fendano.NaturesCart.vos.ServerResponseVO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The cart: the user's cart rows from the local database with the total; a row can be removed or
 * moved to the order list (see RemoveItemClickListener).
 */
public class FragmentCart extends CartFragments {
    MainActivity mainActivity;
    /**
     * Read by AddWishlistData on its background thread; the reference is final, but the list's
     * contents are not.
     */
    final ArrayList<ProductVO> selectedProducts = new ArrayList<>();
    /**
     * Written by the background tasks; each stays null until its request is made, and keeps its
     * old value when building the request JSON fails.
     */
    ServerResponseVO addResponse, deleteResponse;
    /**
     * Set in onCreateView; userId() reads it, so the server tasks work only after the view exists.
     */
    GetLoginData userResponse;
    PostParseGet mPostParseGet;
    GetLanguageData.GetLanguage mGetLanguage;
    CommonHelper mCommonHelper;
    MyBaseAdapter mBaseAdapter;
    View emptyCartView;
    TextView mTextViewCartEmptyShopping, mTextViewTotal;
    RelativeLayout mRelativeLayoutTop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be MainActivity, or the cast throws ClassCastException; the adapter later
        // uses this field as its Context.
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        mGetLanguage = mPostParseGet.getLangDataObj(mainActivity);
        userResponse = mPostParseGet.getUserDataObj(mainActivity);
        mRelativeLayoutTop = (RelativeLayout) view.findViewById(R.id.fragment_cart_relative_top);
        mTextViewTotal = (TextView) view.findViewById(R.id.fragment_cart_textview_total);
        TextView emptyText = (TextView) view.findViewById(R.id.fragment_cart_textview_empty);
        emptyText.setText(mGetLanguage.getCartempty());
        emptyCartView = emptyText;
        mTextViewCartEmptyShopping = (TextView) view.findViewById(R.id.fragment_cart_textview_startshopping);
        mTextViewCartEmptyShopping.setText(mGetLanguage.getStartshopping());
        // userId() needs userResponse from the lines above; the list returned here becomes both
        // the adapter's backing list and its items field.
        mBaseAdapter = new MyBaseAdapter(this, new DBService().getCartItems(mainActivity, userId()));
        ((ListView) view.findViewById(R.id.fragment_cart_listview)).setAdapter(mBaseAdapter);
        // Visibility is set only here, from the rows read when the view was created.
        boolean empty = mBaseAdapter.items.isEmpty();
        emptyCartView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mTextViewCartEmptyShopping.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRelativeLayoutTop.setVisibility(empty ? View.GONE : View.VISIBLE);
        updateTotal();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity also calls doWork() when a pop brings this screen back, so the toolbar
        // shows in both cases.
        doWork();
    }

    @Override
    public void doWork() {
        mainActivity.toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Sums unit price times quantity over every row: rows of 3.50 x 2 and 1.25 x 1 give 8.25,
     * shown as the total label, ": " and price(8.25). With no rows the total is 0.
     */
    void updateTotal() {
        double total = 0;
        for (ProductDetailVO item : mBaseAdapter.items) {
            total += item.getEachPrice() * item.getQuantity();
        }
        mTextViewTotal.setText(mGetLanguage.getTotal() + ": " + price(total));
    }

    static String price(double amount) {
        // Locale.US keeps a dot as the decimal sign, and %.2f rounds to two places, so 3 gives
        // "3.00"; the sign is read from Tags at each call.
        return Tags.LABEL_DOLLAR_SIGN + String.format(Locale.US, "%.2f", amount);
    }

    private String userId() {
        // Needs stored login data with a user; if getData() or getUser() returns null, the chain
        // throws NullPointerException.
        return userResponse.getData().getUser().getQes_app_user_id();
    }

    /**
     * Sends selectedProducts to the user's order (wish) list on the server.
     */
    class AddWishlistData extends TaskExecutor {

        AddWishlistData(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        @Override
        protected Object doInBackground() {
            try {
                JSONArray products = new JSONArray();
                for (ProductVO product : selectedProducts) {
                    products.put(new JSONObject().put("product_id", product.getProduct_id())
                            .put("supplier_id", product.getSupplier_id()).put("sku", product.getSku())
                            .put("name", product.getName()).put("upc", product.getUpc())
                            .put("image", product.getImage()).put("productdetailtype", product.getProductdetailtype()));
                }
                addResponse = mPostParseGet.getServerResponse(AllURL.NEW_CRM1_URL + Tags.AddToWishlistWebservice,
                        new JSONObject().put("user_id", userId()).put("products", products));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Always null; the outcome is left in addResponse.
            return null;
        }
    }

    /**
     * Deletes one item (ids under "productid" / "itemid" in the bundle) from the user's cart on the
     * server.
     */
    class DeleteCartExecutor extends TaskExecutor {

        DeleteCartExecutor(Context mContext, Bundle bundle, ProductDetailVO item) {
            super(mContext, bundle);
            Utility.debugger("Android delete cart item..." + item.getProduct_name());
        }

        @Override
        protected Object doInBackground() {
            try {
                // supplier_id comes from Tags.SUPPLIER_ID for every item, not from the row.
                deleteResponse = mPostParseGet.getServerResponse(AllURL.NEW_CRM1_URL + Tags.DeleteCartItemWebservice,
                        new JSONObject().put("user_id", userId()).put("supplier_id", Tags.SUPPLIER_ID)
                                .put("product_id", mBundle.getString("productid")).put("item_id", mBundle.getString("itemid")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Static, so it reaches the fragment only through the explicit field; the layout id 0 passed
     * to super is never used, because getView inflates row_cart itself.
     */
    static class MyBaseAdapter extends ArrayAdapter<ProductDetailVO> {
        final FragmentCart fragment;
        final ArrayList<ProductDetailVO> items;

        MyBaseAdapter(FragmentCart fragment, ArrayList<ProductDetailVO> items) {
            super(fragment.mainActivity, 0, items);
            this.fragment = fragment;
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row gets its text, tag and listener set again below, so it never shows an
            // earlier row's data.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.row_cart, parent, false);
            ProductDetailVO item = items.get(position);
            ((TextView) view.findViewById(R.id.row_cart_textview_name)).setText(item.getProduct_name());
            ((TextView) view.findViewById(R.id.row_cart_textview_price)).setText(price(item.getEachPrice()));
            ((TextView) view.findViewById(R.id.row_cart_textview_qty)).setText(fragment.mGetLanguage.getQty() + ": " + item.getQuantity());
            View remove = view.findViewById(R.id.row_cart_imageview_remove);
            // Tags the button with its row and gives the listener the adapter and position, so a
            // click acts on the right item.
            remove.setTag(item);
            remove.setOnClickListener(new RemoveItemClickListener(this, position));
            return view;
        }
    }
}
