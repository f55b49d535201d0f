/*
 * Tests the cart screen's remove and move-to-order-list actions against the test server. openCart
 * saves a logged-in user, inserts the given rows straight into the local cart table and enters the
 * app so the cart list shows them. choose taps a row's remove icon and one of the dialog's two
 * buttons, then waits for the dialog to close and a given snackbar text. Assertions read the list,
 * the total text, local cart and orderlist row counts, and the cart the server holds. The user
 * field is set by openCart and read by rows and serverCart, so openCart must run first in each
 * test.
 */
package com.fendano.NaturesCart.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fendano.NaturesCart.AppTestBase;
import com.fendano.NaturesCart.R;
import com.fendano.NaturesCart.comman.db.helpers.DBService;
import com.fendano.NaturesCart.comman.services.webservice.PostParseGet;
import com.fendano.NaturesCart.comman.utils.SweetAlertDialogVerticle;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CartTest extends AppTestBase {
    /**
     * Set by openCart. rows and serverCart filter by it, so it must match the user id inserted
     * into the cart rows.
     */
    private String user;

    @Test
    public void removeDeletesOnServerAndLocallyAndUpdatesTotal() throws Exception {
        openCart("12", "9001|101|Organic Green Tea|8.5|2", "9002|102|Raw Wildflower Honey|7.25|1");
        // The total is 2 × 8.5 + 1 × 7.25 = 24.25. The pattern allows any non-digit currency sign
        // before the amount.
        assertTrue(text(R.id.fragment_cart_textview_total).matches("Total: \\D*24\\.25"));
        choose(0, R.id.dialog_sweet_verticle_confirm, "Item removed from your cart");
        assertEquals(1, list().getCount());
        assertEquals("Raw Wildflower Honey", text(R.id.row_cart_textview_name));
        // Only the honey remains, so the total is 1 × 7.25 = 7.25.
        assertTrue(text(R.id.fragment_cart_textview_total).matches("Total: \\D*7\\.25"));
        assertEquals(1, rows("cart"));
        // The server's cart for this user no longer lists item id 9001.
        assertFalse(serverCart().contains("\"9001\""));
    }

    @Test
    public void theFirstStartShowsTheBaseCurrencySign() throws Exception {
        openCart("12", "9001|101|Organic Green Tea|8.5|2");
        // On a first start the base currency's $ sign is used and amounts show two decimals, here
        // 2 × 8.50 = 17.00.
        assertEquals("$8.50", text(R.id.row_cart_textview_price));
        assertEquals("Total: $17.00", text(R.id.fragment_cart_textview_total));
    }

    @Test
    public void moveAddsToOrderListThenRemovesFromCart() throws Exception {
        openCart("13", "9003|103|Rolled Oats|3.6|3");
        // The dialog's cancel button is the move action: the item is added to the order list,
        // locally and on the server, and then leaves the cart.
        choose(0, R.id.dialog_sweet_verticle_cancel, "Added to your order list");
        assertEquals(0, list().getCount());
        assertEquals(0, rows("cart"));
        assertEquals(1, rows("orderlist"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_cart_textview_empty).getVisibility());
        assertFalse(serverCart().contains("\"9003\""));
        assertTrue(new JSONObject(serverState()).getJSONObject("order_lists").getJSONArray("13").toString().contains("Rolled Oats"));
    }

    @Test
    public void removingTheLastItemShowsTheEmptyCart() throws Exception {
        openCart("12", "9002|102|Raw Wildflower Honey|7.25|1");
        choose(0, R.id.dialog_sweet_verticle_confirm, "Item removed from your cart");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_cart_textview_empty).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_cart_textview_startshopping).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_cart_relative_top).getVisibility());
        assertEquals(0, rows("cart"));
    }

    @Test
    public void refusedDeleteKeepsTheItemOnRemoveAndOnMove() throws Exception {
        // Item 9099 is not in the server's cart, so the server refuses both deletes.
        openCart("13", "9099|199|Unknown Item|1.0|1");
        choose(0, R.id.dialog_sweet_verticle_confirm, "This item is not in your cart");
        choose(0, R.id.dialog_sweet_verticle_cancel, "This item is not in your cart");
        assertEquals(1, list().getCount());
        assertEquals(1, rows("cart"));
        // After the refused move the cart row stays, but the local orderlist row from the move's
        // add step is kept.
        assertEquals(1, rows("orderlist"));
    }

    @Test
    public void withoutConnectionNothingIsSentAndNoDialogOpens() throws Exception {
        openCart("12", "9001|101|Organic Green Tea|8.5|2");
        remove(0);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the app see no connection when confirm is tapped.
        shadowOf(manager).setActiveNetworkInfo(null);
        ((SweetAlertDialogVerticle) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_sweet_verticle_confirm).performClick();
        waitFor(() -> "Please check your internet connection".equals(snackbarText()));
        // Counts the dialogs shown so far. A further tap on remove while offline must not open a
        // new one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        remove(0);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(1, list().getCount());
        // Nothing reached the server, so item 9001 is still in its cart.
        assertTrue(serverCart().contains("\"9001\""));
    }

    private void openCart(String userId, String... items) throws Exception {
        user = userId;
        // The activity starts only once per test; a second openCart call in the same test reuses
        // it.
        if (activity == null) {
            startApp();
        }
        // Saves a minimal active user, status 1, as the app's stored login, so that entering the
        // app opens the screens for this user id.
        new PostParseGet(activity).setUserDataObj(activity, new JSONObject().put("data", new JSONObject().put("status", 1)
                .put("user", new JSONObject().put("qes_app_user_id", user).put("is_active", "1"))));
        // Reads the cart through the app's own DBService first, before the raw inserts below write
        // to the same naturescart.db.
        new DBService().getCartItems(activity, user);
        SQLiteDatabase db = activity.openOrCreateDatabase("naturescart.db", 0, null);
        for (String item : items) {
            // Each item is item id|product id|name|price|qty. The SKU is built as NC- plus the
            // product id, so 101 gives NC-101.
            String[] v = item.split("\\|");
            db.execSQL("INSERT INTO cart(user_id, supplier_id, item_id, product_id, product_name, price, qty, sku) VALUES (?, '1', ?, ?, ?, ?, ?, ?)",
                    new Object[]{user, v[0], v[1], v[2], v[3], v[4], "NC-" + v[1]});
        }
        db.close();
        // Entering the app only after seeding lets the cart screen load the inserted rows.
        activity.enterApplication();
        idle();
        assertEquals(items.length, list().getCount());
    }

    private ListView list() {
        return activity.findViewById(R.id.fragment_cart_listview);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void remove(int row) {
        // Lays the list out at a phone-sized frame so its rows exist as child views before a row's
        // remove icon is clicked.
        list().layout(0, 0, 1080, 1920);
        list().getChildAt(row).findViewById(R.id.row_cart_imageview_remove).performClick();
        idle();
    }

    private void choose(int row, int button, String message) {
        remove(row);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Waits for both the closed dialog and the exact snackbar text, because the server call
        // finishes on another thread.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && message.equals(snackbarText()));
    }

    private int rows(String table) {
        SQLiteDatabase db = activity.openOrCreateDatabase("naturescart.db", 0, null);
        // Table names cannot be bound as parameters, so the name is concatenated; only the fixed
        // names cart and orderlist are passed.
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE user_id = ?", new String[]{user})) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    private String serverCart() throws Exception {
        // The server's state keeps carts keyed by user id. A user missing there makes getJSONArray
        // throw a JSONException.
        JSONArray cart = new JSONObject(serverState()).getJSONObject("carts").getJSONArray(user);
        return cart.toString();
    }
}
