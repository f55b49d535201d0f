/*
 * Keeps the app's local data in one SQLite file: each public method opens its own connection
 * through the private Helper, does its read or write, and closes the connection at the end, so no
 * connection is shared between calls. The schema and the phonecode seed rows are written once,
 * when the file is first created. Cart and order-list rows are scoped by user id. Cached responses
 * form a key-value table replaced by id. The currency table is replaced as a whole and read back
 * in insertion order, with the base currency marked by base_currency "1".
 */
package com.fendano.NaturesCart.comman.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendano.NaturesCart.R;
import com.fendano.NaturesCart.comman.services.gsonvo.GetCurrencyData;
import com.fendano.NaturesCart.comman.services.gsonvo.GetPhoneCodeData;
import com.fendano.NaturesCart.comman.utils.Utility;
import com.fendano.NaturesCart.vos.ProductDetailVO;
import com.fendano.NaturesCart.vos.ProductVO;
import com.fendano.NaturesCart.vos.ResponseVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

/**
 * The app's local SQLite store (naturescart.db): cart, order list, cached responses, currencies and
 * phone codes.
 */
public class DBService {

    /**
     * Order matters: insertCurrencyNew uses these as map keys and column names. getCurrencies
     * reads the cursor by position 0 to 4 and passes the values positionally to CurrencyDetail, so
     * reordering this array shifts values into the wrong fields.
     */
    private static final String[] CURRENCY_COLUMNS = {"currency", "currency_name", "currency_rate", "currency_symbol", "base_currency"};

    /**
     * Version 1 with an empty onUpgrade: onCreate runs only when the file does not exist yet, so a
     * schema change here reaches existing installs only if the version is raised and onUpgrade
     * migrates them.
     */
    private static class Helper extends SQLiteOpenHelper {
        /**
         * Kept so onCreate can read the raw phonecodes resource; open() passes the application
         * context.
         */
        private final Context context;

        Helper(Context context) {
            super(context, "naturescart.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The cart table has no key or unique rule, so the same product and item can sit in
            // several rows, and deleteSingleCartItem then removes all of them at once.
            db.execSQL("CREATE TABLE cart(user_id TEXT, supplier_id TEXT, product_id TEXT, item_id TEXT, product_name TEXT, price REAL, qty INTEGER, image TEXT, sku TEXT, upc TEXT, productdetailtype TEXT)");
            // The table-level REPLACE rule turns the plain insert in insertSingleOrderItem into an
            // upsert: a second row for the same user, supplier and product deletes the first.
            // SQLite treats NULLs as distinct in UNIQUE, so a row with a null in any of the three
            // columns is never replaced.
            db.execSQL("CREATE TABLE orderlist(user_id TEXT, supplier_id TEXT, product_id TEXT, product_name TEXT, sku TEXT, upc TEXT, image TEXT, productdetailtype TEXT, is_available INTEGER, UNIQUE(user_id, supplier_id, product_id) ON CONFLICT REPLACE)");
            db.execSQL("CREATE TABLE response(response_id TEXT PRIMARY KEY, response TEXT)");
            // currency_rate and base_currency are TEXT, and baseCurrencyColumn matches
            // base_currency against the string "1", so a stored "1.0" or " 1" would not count as
            // the base.
            db.execSQL("CREATE TABLE currency(currency TEXT, currency_name TEXT, currency_rate TEXT, currency_symbol TEXT, base_currency TEXT)");
            db.execSQL("CREATE TABLE phonecode(name TEXT, code TEXT, phone_code TEXT)");
            // onCreate runs inside the helper's creation transaction, so an exception while
            // seeding leaves no tables behind, and the next open tries again. One such exception
            // is a line with fewer than three fields. try-with-resources closes the scanner and
            // its stream either way.
            try (Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.phonecodes), "UTF-8")) {
                // Drops the first line as a header; an empty resource makes this throw
                // NoSuchElementException.
                scanner.nextLine();
                while (scanner.hasNextLine()) {
                    // This is a plain comma split, so each line needs at least three fields and
                    // extra fields are ignored. A field containing a comma shifts the rest.
                    // String.split drops trailing empty fields, so "a,b," gives two elements and
                    // code[2] throws.
                    String[] code = scanner.nextLine().split(",");
                    ContentValues values = new ContentValues();
                    values.put("name", code[0]);
                    values.put("code", code[1]);
                    values.put("phone_code", code[2]);
                    db.insert("phonecode", null, values);
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Builds a new helper per call; getWritableDatabase creates the file and runs onCreate on the
     * first call only. Using the application context keeps the helper from holding on to an
     * Activity passed by the caller.
     */
    private SQLiteDatabase open(Context context) {
        return new Helper(context.getApplicationContext()).getWritableDatabase();
    }

    /** Adds the product to the user's order list (one row per product). */
    public void insertSingleOrderItem(Context context, ProductVO product, String userId) {
        SQLiteDatabase db = open(context);
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("supplier_id", product.getSupplier_id());
        values.put("product_id", product.getProduct_id());
        values.put("product_name", product.getName());
        values.put("sku", product.getSku());
        values.put("upc", product.getUpc());
        values.put("image", product.getImage());
        values.put("productdetailtype", product.getProductdetailtype());
        // Stored as 1 or 0 because SQLite has no boolean type.
        values.put("is_available", product.getIsAvailable() ? 1 : 0);
        db.insert("orderlist", null, values);
        db.close();
    }

    public void deleteSingleCartItem(Context context, String userId, String supplierId, String productId, String itemId) {
        SQLiteDatabase db = open(context);
        // All four ids must match. With duplicate cart rows every match is deleted, so the logged
        // count can exceed 1. Android rejects null selection arguments, so none of the ids may be
        // null.
        int rows = db.delete("cart", "user_id=? AND supplier_id=? AND product_id=? AND item_id=?", new String[]{userId, supplierId, productId, itemId});
        Utility.debugger("DBService deleted cart rows " + rows);
        db.close();
    }

    public ArrayList<ProductDetailVO> getCartItems(Context context, String userId) {
        SQLiteDatabase db = open(context);
        ArrayList<ProductDetailVO> items = new ArrayList<ProductDetailVO>();
        // A null projection returns every column, and ordering by rowid returns the rows in the
        // order they were inserted.
        Cursor c = db.query("cart", null, "user_id=?", new String[]{userId}, null, null, "rowid");
        while (c.moveToNext()) {
            ProductDetailVO item = new ProductDetailVO();
            item.setProductId(c.getString(c.getColumnIndexOrThrow("product_id")));
            item.setItemId(c.getString(c.getColumnIndexOrThrow("item_id")));
            item.setSupplierId(c.getString(c.getColumnIndexOrThrow("supplier_id")));
            item.setProduct_name(c.getString(c.getColumnIndexOrThrow("product_name")));
            item.setEachPrice(c.getDouble(c.getColumnIndexOrThrow("price")));
            item.setQuantity(c.getInt(c.getColumnIndexOrThrow("qty")));
            item.setImage(c.getString(c.getColumnIndexOrThrow("image")));
            item.setSku(c.getString(c.getColumnIndexOrThrow("sku")));
            item.setUpcNumber(c.getString(c.getColumnIndexOrThrow("upc")));
            item.setProductdetailtype(c.getString(c.getColumnIndexOrThrow("productdetailtype")));
            // Every row here comes from the cart table, so each item is flagged as in the cart.
            item.setIsInCart(true);
            items.add(item);
        }
        c.close();
        db.close();
        return items;
    }

    /** Stores the response under its id, replacing an older one. */
    public void setResponseInDB(Context context, ResponseVO responseVO) {
        SQLiteDatabase db = open(context);
        ContentValues values = new ContentValues();
        values.put("response_id", responseVO.getResponseId());
        values.put("response", responseVO.getResponse());
        // response_id is the primary key, so storing an existing id deletes the old row and
        // inserts the new one.
        db.insertWithOnConflict("response", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /** The cached response with that id, or null. */
    public ResponseVO getResponseFromDB(Context context, String responseId) {
        SQLiteDatabase db = open(context);
        ResponseVO responseVO = null;
        // Only the response column is fetched, which makes it index 0 below; the primary key
        // allows at most one match.
        Cursor c = db.query("response", new String[]{"response"}, "response_id=?", new String[]{responseId}, null, null, null);
        if (c.moveToFirst()) {
            responseVO = new ResponseVO();
            // The id is taken from the argument rather than the row, since the two are equal.
            responseVO.setResponseId(responseId);
            responseVO.setResponse(c.getString(0));
        }
        c.close();
        db.close();
        return responseVO;
    }

    /** Replaces the currency table with the given rows. */
    public void insertCurrencyNew(Context context, ArrayList<HashMap<String, String>> currencies) {
        SQLiteDatabase db = open(context);
        // The delete and all inserts commit together. If anything inside throws, for example a
        // null map in the list, endTransaction runs without setTransactionSuccessful and the old
        // rows stay. An empty list commits an empty table.
        db.beginTransaction();
        try {
            db.delete("currency", null, null);
            for (HashMap<String, String> currency : currencies) {
                ContentValues values = new ContentValues();
                // A key absent from the map stores NULL in that column; map keys not in
                // CURRENCY_COLUMNS are ignored.
                for (String column : CURRENCY_COLUMNS) values.put(column, currency.get(column));
                db.insert("currency", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /** All currencies; iso2_code is the country part (first two letters) of the ISO 4217 code. */
    public ArrayList<GetCurrencyData.CurrencyDetail> getCurrencies(Context context) {
        SQLiteDatabase db = open(context);
        ArrayList<GetCurrencyData.CurrencyDetail> list = new ArrayList<GetCurrencyData.CurrencyDetail>();
        // rowid order equals the order of the list last passed to insertCurrencyNew, because that
        // call empties the table before inserting.
        Cursor c = db.query("currency", CURRENCY_COLUMNS, null, null, null, null, "rowid");
        while (c.moveToNext()) {
            // A null code becomes "" so the substring step below cannot fail.
            String code = c.getString(0) == null ? "" : c.getString(0);
            // The last argument is the first two characters upper-cased: "abc" becomes "AB". A
            // code of length 0 or 1 passes through unchanged: "a" stays "a".
            list.add(new GetCurrencyData.CurrencyDetail(code, c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                    code.length() >= 2 ? code.substring(0, 2).toUpperCase() : code));
        }
        c.close();
        db.close();
        return list;
    }

    /** Symbol of the base currency, or "". */
    public String getBaseCurrency(Context context) {
        return baseCurrencyColumn(context, "currency_symbol");
    }

    /** Name of the base currency, or "". */
    public String getBaseCurrencyName(Context context) {
        return baseCurrencyColumn(context, "currency_name");
    }

    /**
     * column is placed into the query as a column name, so only fixed names from this class are
     * passed. Limit "1" returns a single row; if several rows carry base_currency "1", which one
     * comes back is undefined, since there is no ordering. Returns "" when no row matches or the
     * value is NULL.
     */
    private String baseCurrencyColumn(Context context, String column) {
        SQLiteDatabase db = open(context);
        String value = "";
        Cursor c = db.query("currency", new String[]{column}, "base_currency=?", new String[]{"1"}, null, null, null, "1");
        if (c.moveToFirst() && c.getString(0) != null) value = c.getString(0);
        c.close();
        db.close();
        return value;
    }

    /** All phone codes sorted by country name. */
    public ArrayList<GetPhoneCodeData.PhonecodeDetail> getPhonecodes(Context context) {
        SQLiteDatabase db = open(context);
        ArrayList<GetPhoneCodeData.PhonecodeDetail> list = new ArrayList<GetPhoneCodeData.PhonecodeDetail>();
        // NOCASE folds only ASCII letters, so a name starting with an accented letter sorts by its
        // byte value rather than beside its plain counterpart.
        Cursor c = db.query("phonecode", new String[]{"name", "code", "phone_code"}, null, null, null, null, "name COLLATE NOCASE");
        while (c.moveToNext()) {
            list.add(new GetPhoneCodeData.PhonecodeDetail(c.getString(0), c.getString(1), c.getString(2)));
        }
        c.close();
        db.close();
        return list;
    }

    /** Empties the cart and the order list (on login / logout). */
    public void deleteAllAdressCartAndWishlistItem(Context context) {
        SQLiteDatabase db = open(context);
        // Both tables are emptied for every user, not just one; the response, currency and
        // phonecode tables are left as they are. The two deletes run without a shared transaction.
        db.delete("cart", null, null);
        db.delete("orderlist", null, null);
        db.close();
    }
}
