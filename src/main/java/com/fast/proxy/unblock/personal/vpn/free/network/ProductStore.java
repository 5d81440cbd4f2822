/*
 * Stores purchases and product details in a local SQLite database with two tables keyed by sku.
 * The payment table holds each purchase's state, receipt JSON, signature, account and times. The
 * payment_detail table holds each ProductDetail as JSON text. Writes and deletes take a shared
 * lock so they do not interleave, while reads open a readable database without it. Reads rebuild
 * Purchase and ProductDetail objects, and rows whose stored JSON fails to parse are skipped rather
 * than failing the whole read.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductStore {
    /**
     * This uses the name-only Logger3 constructor, so SQL logging is not limited to debuggable
     * builds.
     */
    private final Logger3 logger = new Logger3(ProductStore.class.getSimpleName());
    private final Object lock = new Object();
    private final SQLiteOpenHelper dbHelper;

    public ProductStore(Context context) {
        // The database is at version 1 and onCreate and onUpgrade do nothing. The schema lives in
        // onOpen with IF NOT EXISTS, so reopening keeps existing rows.
        this.dbHelper = new SQLiteOpenHelper(context, "acb_service_iap.db", null, 1) {
            @Override
            public final void onCreate(SQLiteDatabase database) {
            }

            @Override
            public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }

            @Override
            public final void onOpen(SQLiteDatabase database) {
                super.onOpen(database);
                // The tables are created on every open rather than in onCreate.
                String[] statements = new String[] {"CREATE TABLE IF NOT EXISTS `payment` (`sku` TEXT NOT NULL,`state` TEXT NOT NULL,`item_type` TEXT NOT NULL,`purchase_info` TEXT NOT NULL,`signature` TEXT NOT NULL,`google_account` TEXT NOT NULL,`google_event_id` INTEGER NOT NULL,`last_verify_time` INTEGER NOT NULL,PRIMARY KEY (`sku`))", "CREATE TABLE IF NOT EXISTS `payment_detail` (`sku` TEXT NOT NULL PRIMARY KEY,`data` TEXT NOT NULL)"};

                // The bound of 2 matches the two statements above and must change with them.
                for(int i = 0; i < 2; ++i) {
                    String sql = statements[i];
                    ProductStore.this.logger.log(new Object[]{"exec:", sql});
                    database.execSQL(sql);
                }

            }
        };
    }

    final void savePurchase(Purchase purchase, BillingHelper.PurchaseState state) {
        // The values must follow the table's column order, because REPLACE below lists no columns.
        // productId fills sku, and the purchase time fills last_verify_time. Null strings become
        // "" to satisfy NOT NULL.
        Object[] values = new Object[]{purchase.productId, state.toString(), purchase.getItemType(), Utils.firstNonNull(purchase.originalJson, ""), Utils.firstNonNull(purchase.signature, ""), Utils.firstNonNull(purchase.googleAccount, ""), purchase.googleEventId, purchase.getPurchaseTime()};
        Object lockObject = this.lock;
        synchronized(lockObject) {
            // REPLACE on the sku primary key overwrites any earlier row for the same sku instead
            // of adding a duplicate.
            this.dbHelper.getWritableDatabase().execSQL("REPLACE INTO `payment` VALUES(?,?,?,?,?,?,?,?)", values);
        }
    }

    final void saveDetail(String sku, ProductDetail detail) {
        Object[] values = new Object[]{sku, detail.toJsonString()};
        Object lockObject = this.lock;
        synchronized(lockObject) {
            this.dbHelper.getWritableDatabase().execSQL("REPLACE INTO `payment_detail` VALUES(?,?)", values);
        }
    }

    public final ArrayList<Purchase> getAllPurchases() {
        // Reads are not under the lock, so they can run alongside a write from another thread.
        Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM `payment`", new String[0]);
        ArrayList<Purchase> purchases = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                try {
                    purchases.add(readPurchase(cursor));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while(cursor.moveToNext());
        }

        cursor.close();
        return purchases;
    }

    public final HashMap<String, ProductDetail> getAllDetails() {
        Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM `payment_detail`", new String[0]);
        HashMap<String, ProductDetail> details = new HashMap<>();
        if (cursor.moveToFirst()) {
            do {
                // Each sku appears once because it is the primary key, so no map entry is
                // overwritten.
                String sku = cursor.getString(cursor.getColumnIndex("sku"));
                String data = cursor.getString(cursor.getColumnIndex("data"));

                try {
                    details.put(sku, new ProductDetail(new JSONObject(data)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while(cursor.moveToNext());
        }

        cursor.close();
        return details;
    }

    /**
     * Returns null when no row exists. Enum.valueOf throws IllegalArgumentException if the stored
     * state name has no matching constant.
     */
    final BillingHelper.PurchaseState getPurchaseState(String sku) {
        Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery("SELECT `state` FROM `payment` WHERE `sku`=?", new String[]{sku});
        BillingHelper.PurchaseState state = null;
        if (cursor.moveToFirst()) {
            String stateName = cursor.getString(cursor.getColumnIndex("state"));
            state = BillingHelper.PurchaseState.valueOf(stateName);
        }

        cursor.close();
        return state;
    }

    final Purchase findPurchase(String sku) {
        Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM `payment` WHERE `sku`=?", new String[]{sku});
        Purchase purchase = null;
        if (cursor.moveToFirst()) {
            try {
                purchase = readPurchase(cursor);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        cursor.close();
        return purchase;
    }

    /**
     * The cursor must sit on a payment row. last_verify_time is read back as the purchase time,
     * mirroring savePurchase, and a bad purchase_info throws JSONException to the caller.
     */
    private static Purchase readPurchase(Cursor cursor) throws JSONException {
        String purchaseInfo = cursor.getString(cursor.getColumnIndex("purchase_info"));
        JSONObject purchaseJson = new JSONObject(purchaseInfo);
        Purchase purchase = new Purchase(cursor.getString(cursor.getColumnIndex("item_type")), purchaseJson, purchaseInfo, cursor.getString(cursor.getColumnIndex("signature")), cursor.getString(cursor.getColumnIndex("google_account")), cursor.getLong(cursor.getColumnIndex("google_event_id")));
        purchase.setPurchaseTime(cursor.getLong(cursor.getColumnIndex("last_verify_time")));
        purchase.setState(BillingHelper.PurchaseState.valueOf(cursor.getString(cursor.getColumnIndex("state"))));
        return purchase;
    }

    /**
     * Removes the sku from both tables under one lock; an unknown sku deletes zero rows without
     * error.
     */
    final void deletePurchase(String sku) {
        Object lockObject = this.lock;
        synchronized(lockObject) {
            String[] statements = new String[]{"DELETE FROM `payment` WHERE `sku`=?", "DELETE FROM `payment_detail` WHERE `sku`=?"};
            SQLiteDatabase database = this.dbHelper.getWritableDatabase();

            for(int i = 0; i < 2; ++i) {
                SQLiteStatement statement = database.compileStatement(statements[i]);
                statement.bindString(1, sku);
                statement.executeUpdateDelete();
            }

        }
    }
}
