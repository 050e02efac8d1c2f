/*
 * Stores search history strings in a separate SQLite database with one table, searchT. Callers
 * take the shared helper from getInstance and then insert, delete or list entries. Each method
 * obtains the database through getWritableDatabase, which reopens it if an earlier query call
 * closed it.
 */
package com.evvotra.mobile.consumer.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchDBHelper extends SQLiteOpenHelper {
    private static SearchDBHelper dbHelper;
    private static String DATABASE_NAME = "hlsh.search.history.db";
    private static int DATABASE_VERSION = 1;
    private Context mContext;

    public static SearchDBHelper getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new SearchDBHelper(context);
        }
        return dbHelper;
    }

    private SearchDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The name column has no uniqueness constraint, so inserting the same string twice stores
        // two rows and query returns it twice.
        db.execSQL("CREATE TABLE IF NOT EXISTS searchT ( _id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR(20))");
    }

    public void insertHistory(String history) {
        ContentValues cv = new ContentValues();
        cv.put("name", history);
        SQLiteDatabase db = getWritableDatabase();
        db.insert("searchT", null, cv);
    }

    public void deleteHistory(String history) {
        ContentValues cv = new ContentValues();
        cv.put("name", history);
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row whose name equals the string exactly, so all duplicates of one entry
        // go in a single call.
        db.delete("searchT", "name=?", new String[]{history});
    }

    public void deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from searchT");
    }

    public List<String> query() {
        List<String> lists = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            // Sorts by name in descending text order, not by insertion time: after inserting "b",
            // "a" and "c", the list comes back as "c", "b", "a".
            cursor = db.query("searchT", new String[]{"name"}, null, null, null, null, "name desc");
            while (cursor.moveToNext()) {
                lists.add(cursor.getString(cursor.getColumnIndex("name")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (db.isOpen()) {
                db.close();
            }
        }
        return lists;
    }

    /**
     * The version is still 1 and there is no migration, so a schema change needs both a version
     * bump and code here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
