/*
 * Creates and versions the app's local SQLite database, which holds a records table and a cart
 * table. getInstance lazily builds one shared helper on the application context. SQLiteOpenHelper
 * then calls onCreate for a new database file, or onUpgrade when the stored version is lower than
 * DATABASE_VERSION. New installs get both tables, and installs below version 5 get the cart table
 * added. Every DDL uses CREATE TABLE IF NOT EXISTS, so running it against an existing table does
 * nothing.
 */
package com.evvotra.mobile.consumer.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade run on existing installs, so a new table must be created both
     * in onCreate and in a matching onUpgrade branch.
     */
    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "hlsh.db";
    private static DBHelper sInstance;

    public static DBHelper getInstance(Context context) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (sInstance == null) {
            sInstance = new DBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        addHistory(db);
        addCart(db);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: a database stored at version 3 opened with version 5 gets the cart table here,
        // while one already at 5 skips this call; the records table is never touched on upgrade.
        if (oldVersion < 5) {
            addCart(db);
        }
    }

    private void addHistory(SQLiteDatabase db) {
        String historyDDL = "CREATE TABLE IF NOT EXISTS records"
                + "("
                + "tid INTEGER DEFAULT 0, "
                + "type varchar(10), "
                + "name varchar(200), "
                + "releasetime LONG"
                + ")";
        db.execSQL(historyDDL);
    }

    private void addCart(SQLiteDatabase db) {
        String shoppingcart = "CREATE TABLE IF NOT EXISTS cart"
                + "("
                + "tid INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "goods_id LONG DEFAULT 0, "
                + "product_id LONG DEFAULT 0, "
                + "goods_name varchar(255), "
                + "product_sku varchar(255), "
                + "product_num INTEGER DEFAULT 0, "
                + "product_price NUMERIC(10,2) DEFAULT 0.00, "
                + "product_total_price NUMERIC(10,2) DEFAULT 0.00, "
                + "product_final_total_price NUMERIC(10,2) DEFAULT 0.00, "
                + "member_id LONG DEFAULT 0, "
                + "releasetime LONG"
                + ")";
        db.execSQL(shoppingcart);
    }

    /**
     * Exposes the schema version without opening the database.
     */
    public static int version() {
        return DATABASE_VERSION;
    }
}
