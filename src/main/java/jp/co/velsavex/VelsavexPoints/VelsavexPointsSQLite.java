/*
 * SQLiteOpenHelper for velsavexpoints.db. On first open it creates the goodiapoints table and
 * seeds its one row, and PROJECTION_GOODIAPOINTS names both of its columns for queries. onUpgrade
 * is empty, so a higher DB_VERSION leaves existing tables as they are.
 */
package jp.co.velsavex.VelsavexPoints;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The points store: one table of key/value rows, holding the row "goodiapoints".
 */
public class VelsavexPointsSQLite extends SQLiteOpenHelper {

    private static final String DB_NAME = "velsavexpoints.db";
    private static final int DB_VERSION = 1;

    public static final String[] PROJECTION_GOODIAPOINTS = {"key", "value"};

    public VelsavexPointsSQLite(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The value column is TEXT, so the points are kept as text, starting from "0".
        db.execSQL("CREATE TABLE goodiapoints (key TEXT PRIMARY KEY, value TEXT)");
        ContentValues row = new ContentValues();
        row.put("key", "goodiapoints");
        row.put("value", "0");
        db.insert("goodiapoints", null, row);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
