/*
 * Tests the launch-time news: the JSON files served from serverDir set the news_type and the
 * recommendation. Type 1 counts launches in the NewsPopUp preferences up to 3 and shows no dialog.
 * Type 2 shows the recommendation on every launch, type 3 only on some. Nothing is shown when the
 * advertised package is installed, the flag is off, the device is offline or the server is down.
 */
package jp.co.velsavex.HairBall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import localserver.GameServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

public class NewsTest extends GameTestBase {
    private static final String PKG = "jp.co.velsavex.Other", URL = "https://example.com/new";

    /**
     * Writes into serverDir the file that the game server returns under that name.
     */
    private static void serve(String name, String json) throws Exception {
        Files.write(new File(serverDir, name).toPath(), json.getBytes("UTF-8"));
    }

    /**
     * Serves news type 3 and a recommendation for PKG; flg 1 enables the recommendation and 0
     * disables it.
     */
    private static void recom(int flg) throws Exception {
        serve("news.json", "{\"news_type\": \"3\"}");
        serve("recom.json", "{\"flg\": " + flg + ", \"scheme\": \"" + PKG
                + "\", \"title\": \"New game out\", \"url\": \"" + URL + "\"}");
    }

    private static int count(HairBall a) {
        // -1 means LaunchCount was never written.
        return a.getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE).getInt("LaunchCount", -1);
    }

    /** Launches n times; returns how many launches showed a dialog. */
    private int dialogs(int n) {
        int shown = 0;
        for (int i = 0; i < n; i++) {
            // Reset before each launch, so a dialog from the previous launch is not counted again.
            ShadowAlertDialog.reset();
            launch();
            if (ShadowAlertDialog.getLatestAlertDialog() != null) shown++;
        }
        return shown;
    }

    @After
    public void clean() {
        // serverDir outlives the test, so the files are removed to keep this news away from later
        // tests.
        new File(serverDir, "news.json").delete();
        new File(serverDir, "recom.json").delete();
    }

    @Test
    public void type1CountsLaunchesUpToThree() throws Exception {
        serve("news.json", "{\"news_type\": \"1\"}");
        // The count rises by one per launch and stays at 3 on the fourth launch.
        for (int expected : new int[]{1, 2, 3, 3}) {
            assertEquals(expected, count(launch()));
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void type3ShowsRecommendationOnSomeLaunchesYesOpensUrlNoCloses() throws Exception {
        recom(1);
        int shown = 0, misses = 0;
        // Type 3 shows only on some launches, so up to 40 launches are tried until there are at
        // least two dialogs and one miss.
        for (int i = 0; i < 40 && (shown < 2 || misses == 0); i++) {
            ShadowAlertDialog.reset();
            HairBall a = launch();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d == null) { misses++; continue; }
            assertEquals("Hot News!", shadowOf(d).getTitle().toString());
            assertEquals("New game out", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
            // The first dialog is answered yes and later ones no, so both buttons are covered.
            boolean yes = shown++ == 0;
            d.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(d.isShowing());
            Intent started = shadowOf(a).getNextStartedActivity();
            if (yes) {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(URL, started.getDataString());
            } else {
                assertNull(started);
            }
        }
        assertTrue("shown " + shown + ", misses " + misses, shown >= 2 && misses > 0);
    }

    @Test
    public void type2ShowsRecommendationOnEveryLaunch() throws Exception {
        recom(1);
        serve("news.json", "{\"news_type\": \"2\"}");
        assertEquals(3, dialogs(3));
    }

    @Test
    public void noRecommendationWhenInstalledOrFlagOff() throws Exception {
        recom(1);
        PackageInfo p = new PackageInfo();
        p.packageName = PKG;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        // Twelve launches give a type 3 recommendation, which shows only on some launches, several
        // chances to appear.
        assertEquals(0, dialogs(12));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(PKG);
        recom(0);
        assertEquals(0, dialogs(12));
    }

    @Test
    public void offlineOrServerDownLaunchGoesOnWithoutNews() throws Exception {
        serve("news.json", "{\"news_type\": \"1\"}");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, LaunchCount is never written, even though news.json asks for type 1.
        assertEquals(-1, count(launch()));
        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back but the server stopped, the launch still completes and nothing is
        // counted.
        GameServer.stop();
        assertEquals(-1, count(launch()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
