package jp.co.velsavex.VelsavexPoints;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another app reads and updates the points through a ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    private static final String AUTH = "content://jp.co.velsavex.HairBall.VelsavexPoints.provider/";
    private static final Uri POINTS = Uri.parse(AUTH + "goodiapoints");
    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    private int send(Uri uri, String text) {
        byte[] b = text.getBytes(UTF_8), k = "HairBall".getBytes(UTF_8);
        for (int i = 0; i < b.length; i++) b[i] ^= k[i % k.length];
        ContentValues v = new ContentValues();
        v.put("value", Base64.encodeToString(b, Base64.DEFAULT));
        return cr.update(uri, v, null, null);
    }

    private String points() {
        try (Cursor c = cr.query(POINTS, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return c.getString(c.getColumnIndexOrThrow("value"));
        }
    }

    @Test
    public void queryGivesZeroPointsAtFirst() {
        assertEquals("0", points());
    }

    @Test
    public void updateWithEncodedValueIsReadBack() {
        assertEquals(1, send(POINTS, "120"));
        assertEquals("120", points());
    }

    @Test
    public void updateKeepsPointsWithin0To9999() {
        send(POINTS, "12000");
        assertEquals("9999", points());
        send(POINTS, "-5");
        assertEquals("0", points());
    }

    @Test
    public void unknownUriQueriesNullAndUpdatesNothing() {
        assertNull(cr.query(Uri.parse(AUTH + "other"), null, null, null, null));
        assertEquals(0, send(Uri.parse(AUTH + "other"), "500"));
        assertEquals("0", points());
    }
}
