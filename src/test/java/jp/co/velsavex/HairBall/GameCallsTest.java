/*
 * Robolectric tests that call the HairBall static entry points the game uses and check what
 * reaches Android. They cover the intents started for sharing, web pages, reviews and
 * leaderboards, the review dialog, network state, the progress indicator and the storage
 * permission flow. Each test launches the activity first and then reads the launched activity's
 * shadow. Results sent back to the game are read from GameShadows.told.
 */
package jp.co.velsavex.HairBall;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/** The game's calls to HairBall's static methods. */
public class GameCallsTest extends GameTestBase {
    /**
     * The store URI that RateApp builds for this package.
     */
    private static final String MARKET = "market://details?id=jp.co.velsavex.HairBall";

    @Test
    public void shareTextAndImageThroughChooserOrTwitterAppAndOpenWebPage() {
        HairBall activity = launch();
        ShadowActivity sa = shadowOf(activity);

        HairBall.launchTwitterWithMessage("hi");
        // With no app registered for com.twitter.android, the started intent is a chooser, so the
        // send intent is taken out of EXTRA_INTENT.
        Intent send = sa.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));

        HairBall.launchTwitterWithImage("pic", new File(activity.getFilesDir(), "shot.png").getPath());
        send = sa.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("pic", send.getStringExtra(Intent.EXTRA_TEXT));
        // The content URI pairs the package's .fileprovider authority with the file shot.png.
        assertEquals("content://jp.co.velsavex.HairBall.fileprovider/files/shot.png",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Registering a resolver for the Twitter package makes startTwitter's resolveActivity
        // check succeed. The next share is then started directly, with no chooser.
        Intent twitter = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.twitter.android");
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.twitter.android";
        ri.activityInfo.name = "com.twitter.Composer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(twitter, ri);
        HairBall.launchTwitterWithMessage("direct");
        send = sa.getNextStartedActivity();
        assertEquals("com.twitter.android", send.getPackage());
        assertEquals("direct", send.getStringExtra(Intent.EXTRA_TEXT));

        HairBall.launchWebView("https://example.com/page");
        Intent web = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/page", web.getDataString());
    }

    @Test
    public void reviewOpensStorePageDirectlyOrFromDialog() {
        HairBall activity = launch();
        // showReview opens the store at once, with no dialog.
        HairBall.showReview();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(MARKET, store.getDataString());

        HairBall.showReviewPopup();
        // The dialog is built in a runOnUiThread runnable, so the looper is drained before the
        // dialog can be found. The same holds after the click.
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MARKET, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void scoreReachesCategoryLeaderboardAndLeaderboardScreenStarts() {
        HairBall activity = launch();
        String id = activity.getResources().getStringArray(R.array.leaderboard_ids)[0];
        // submittedScores is static, so it is cleared to drop entries left by earlier tests in the
        // same process.
        LeaderboardsClient.submittedScores.clear();
        HairBall.rankingReportScore(1234, 0);
        // Category 0 maps to the first leaderboard_ids entry, and the int score arrives as 1234L.
        assertEquals(List.of(1234L), LeaderboardsClient.submittedScores.get(id));

        HairBall.rankingShowLeaderBoard(0);
        // The leaderboard screen is started for a result, so it is read with
        // getNextStartedActivityForResult.
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void connectedOnlyOnWifiOrMobile() {
        HairBall activity = launch();
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_ETHERNET};
        // Each type is set in turn as a connected active network. Wi-Fi and mobile count as
        // connected; Ethernet does not, although its state is CONNECTED.
        for (int t : types) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, t, 0, true, NetworkInfo.State.CONNECTED));
            assertEquals(t != ConnectivityManager.TYPE_ETHERNET, HairBall.getIsConnected());
        }
        // No active network at all also reports not connected.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(HairBall.getIsConnected());
    }

    @Test
    public void indicatorShowsProcessingAndIsDismissedAndHideBeforeShowDoesNothing() {
        launch();
        // Clearing pd makes hideIndicator run as if no indicator had ever been shown. It must then
        // neither throw nor create a dialog.
        ReflectionHelpers.setStaticField(HairBall.class, "pd", null);
        HairBall.hideIndicator();
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        HairBall.showIndicator();
        idle();
        ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(pd.isShowing());
        assertEquals("処理中...", shadowOf(pd).getMessage().toString());
        HairBall.hideIndicator();
        idle();
        assertFalse(pd.isShowing());
    }

    @Test
    public void storagePermissionRequestedOnlyWhenMissingAndAnswerReachesGame() {
        HairBall activity = launch();
        shadowOf(activity.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        // With the permission denied, the check fails, and the request returns true because it
        // actually asks.
        assertFalse(HairBall.permissionCheckExternalStorage());
        assertTrue(HairBall.requestPermissionExternalStorage());
        ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, req.requestedPermissions);
        // A grant and then a denial are fed back with the request's own code. Each reaches the
        // game as one callback, in order.
        activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("requestPermissionsResultExternalStorage(true)",
                "requestPermissionsResultExternalStorage(false)"), GameShadows.told);

        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        assertTrue(HairBall.permissionCheckExternalStorage());
        // Once the permission is granted, the request returns false and asks nothing, so told
        // still holds only the two earlier results.
        assertFalse(HairBall.requestPermissionExternalStorage());
        assertEquals(2, GameShadows.told.size());
    }
}
