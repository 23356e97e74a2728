/*
 * Exposes one stored points value through a content provider at CONTENT_URI. Only query and update
 * do work, and only for the goodiapoints path; both touch the row of table goodiapoints whose key
 * is 'goodiapoints', through the VelsavexPointsSQLite object created in onCreate. update passes
 * the incoming value through VelsavexPointsCrypto.decode, clamps the number to 0..9999 and stores
 * it as plain digits. delete, insert and getType only log and return empty results.
 */
package jp.co.velsavex.VelsavexPoints;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

public class VelsavexPointsProvider extends ContentProvider {

    private static final String appName = "HairBall";
    private static final String authority = "jp.co.velsavex.HairBall.VelsavexPoints.provider";
    private static final String uri = "content://" + authority + "/" + "goodiapoints";

    public static final Uri CONTENT_URI = Uri.parse(uri);

    /**
     * These null constants give callers default arguments; query ignores selection and sort order
     * in any case.
     */
    public static final String SELECTION = null;
    public static final String[] SELECTION_ARGS = null;
    public static final String SORT_ORDER = null;

    /**
     * The match code uriMatcher returns for the goodiapoints path; any other URI gives NO_MATCH.
     */
    private static int GOODIAPOINT_ID = 1;

    private String TAG = "VelsavexPointsProvider";
    private VelsavexPointsSQLite db = null;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(authority,
                "goodiapoints",
                VelsavexPointsProvider.GOODIAPOINT_ID);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.v(TAG, "delete()");
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Log.v(TAG, "getType()");
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.v(TAG, "insert()");
        return null;
    }

    @Override
    public boolean onCreate() {
        Log.v(TAG, "onCreate");
        // db is set here and used by query and update; returning true reports that the provider
        // loaded.
        db = new VelsavexPointsSQLite(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        Log.v(TAG, "query()");
        // The caller's projection, selection, arguments and sort order are ignored: the cursor
        // always holds PROJECTION_GOODIAPOINTS for the goodiapoints row, and unmatched URIs get
        // null.
        if (uriMatcher.match(uri) == GOODIAPOINT_ID) {
            SQLiteDatabase database = db.getWritableDatabase();
            return database.query("goodiapoints",
                    VelsavexPointsSQLite.PROJECTION_GOODIAPOINTS,
                    "key='goodiapoints'", null, null, null, null);
        }
        return null;
    }

    @Override
    public int update(Uri uri,
                      ContentValues values,
                      String selection,
                      String[] selectionArgs) {
        Log.v(TAG, "update()");
        // The value is decoded with appName before parsing; a decoded string that is not a decimal
        // integer makes Integer.parseInt throw, and this happens before the URI is checked.
        String decoded = VelsavexPointsCrypto.decode(appName, values.getAsString("value"));
        int points = limitedVelsavexPoints(Integer.parseInt(decoded));
        ContentValues limitedValues = new ContentValues();
        // The clamped number is stored as a decimal string, so a decoded "12000" is saved as
        // "9999"; the return value is the count of rows updated, or 0 for other URIs.
        limitedValues.put("value", points + "");
        if (uriMatcher.match(uri) == GOODIAPOINT_ID) {
            SQLiteDatabase database = db.getWritableDatabase();
            return database.update("goodiapoints",
                    limitedValues,
                    "key='goodiapoints'",
                    null);
        }
        return 0;
    }

    /**
     * Clamps to the inclusive range 0..9999: 12000 becomes 9999, -5 becomes 0, and 42 stays 42.
     */
    private int limitedVelsavexPoints(int points) {
        if (points >= 9999) {
            return 9999;
        } else if (points <= 0) {
            return 0;
        } else {
            return points;
        }
    }
}
