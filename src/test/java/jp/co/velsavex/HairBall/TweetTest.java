package jp.co.velsavex.HairBall;

import static jp.co.velsavex.Social.TwitterOAuthHelper.TW_ACCTOKEN;
import static jp.co.velsavex.Social.TwitterOAuthHelper.TW_ACCTOKEN_SECRET;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.WebView;

import jp.co.velsavex.GameUtils.Rewards.HintHelper;
import jp.co.velsavex.GameUtils.Rewards.TwitterReward;
import jp.co.velsavex.GameUtils.Rewards.TwitterRewardHelper;
import jp.co.velsavex.Social.TwitterOAuthLogInActivity;

import localserver.TwitterApiServer;
import localserver.TwitterApiServer.Post;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/** Hint for a tweet and OAuth tweets, through the login screen and the Twitter stand-in. */
public class TweetTest extends GameTestBase {
    private static final List<Post> posts = TwitterApiServer.posts;
    private HairBall a;

    @Before
    public void fresh() {
        HintHelper.tweet_hlp = null; // kept statics hold the prefs of an earlier test
        TwitterRewardHelper.tweet_hlp = null;
        a = launch();
    }

    // Drives the login screen as the browser would and hands its result to HairBall.
    private void login() throws Exception {
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(TwitterRewardHelper.REQUEST_CODE_TWITTER, r.requestCode);
        String url = r.intent.getStringExtra("URL");
        Activity l = Robolectric.buildActivity(TwitterOAuthLogInActivity.class, r.intent).setup().get();
        WebView w = l.findViewById(R.id.webview);
        assertEquals(url, shadowOf(w).getLastLoadedUrl());
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, c.getHeaderField("Location")));
        assertTrue(l.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(l).getResultCode());
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, shadowOf(l).getResultIntent());
        idle();
    }

    private void hint(int stage, String path, int item) {
        HairBall.showHintAlert(path, stage);
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ヒントをもらう？", shadowOf(d).getTitle().toString());
        assertEquals(2, shadowOf(d).getItems().length);
        shadowOf(d).clickOnItem(item);
        idle();
    }

    private static void ok(String title) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(d).getTitle().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String jpeg() throws Exception {
        File f = new File(a.getFilesDir(), "shot.jpg");
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return f.getPath();
    }

    private static Post last() {
        return posts.get(posts.size() - 1);
    }

    private static void assertHalved(byte[] m) {
        Bitmap b = BitmapFactory.decodeByteArray(m, 0, m.length);
        assertEquals(Arrays.asList(20, 10), Arrays.asList(b.getWidth(), b.getHeight()));
    }

    private void tokens(String t) {
        a.getSharedPreferences("twitter", 0).edit().putString(TW_ACCTOKEN, t).putString(TW_ACCTOKEN_SECRET, t).commit();
    }

    private void back(int code, Intent data) {
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, code, data);
        idle();
        ok("ヒントの獲得に失敗");
    }

    private static void told(String... s) {
        assertEquals(Arrays.asList(s), GameShadows.told);
    }

    @Test
    public void hintDeclinedTellsGameFalse() {
        int n = posts.size();
        hint(9051, null, 1);
        told("hintNormCompleted(false)");
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertEquals(n, posts.size());
    }

    @Test
    public void hintSharedLoggedOutLogsInAndPostsHalvedImage() throws Exception {
        hint(9052, jpeg(), 0);
        login();
        ok("ヒントを獲得");
        told("hintNormCompleted(true)");
        assertTrue(last().text.startsWith("だれか、この問題教えて！！！\nAndroidゲーム 「HairBall ステージ9052」\n"));
        assertHalved(last().media);
    }

    @Test
    public void hintSharedLoggedInPostsAtOnce() throws Exception {
        hint(9053, null, 0);
        login();
        ok("ヒントを獲得");
        hint(9054, null, 0);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        ok("ヒントを獲得");
        told("hintNormCompleted(true)", "hintNormCompleted(true)");
        assertTrue(last().text.contains("ステージ9054"));
    }

    @Test
    public void hintRefusedOrLoginCancelledFails() {
        int n = posts.size();
        tokens("bogus");
        hint(9055, null, 0);
        ok("ヒントの獲得に失敗");
        a.getSharedPreferences("twitter", 0).edit().clear().commit();
        hint(9056, null, 0);
        back(Activity.RESULT_CANCELED, null);
        hint(9057, null, 0);
        back(Activity.RESULT_OK, new Intent().putExtra("oauth_verifier", "bogus"));
        told("hintNormCompleted(false)", "hintNormCompleted(false)", "hintNormCompleted(false)");
        assertEquals(n, posts.size());
    }

    @Test
    public void oauthTweetLogsInThenPostsImageAtOnceWithShareText() throws Exception {
        HairBall.oauthLaunchTwitterWithMessage("h5 message");
        idle();
        login();
        ok("Tweet完了");
        assertEquals("h5 message\nhttps://play.google.com/store/apps/details?id=jp.co.velsavex.HairBall\n#HairBall #Velsavex",
                last().text);
        assertNull(last().media);
        HairBall.oauthLaunchTwitterWithImage("h5 image", jpeg());
        idle();
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        ok("Tweet完了");
        told("tweetCompleted(true)", "tweetCompleted(true)");
        assertTrue(last().text.startsWith("h5 image\n"));
        assertHalved(last().media);
    }

    @Test
    public void refusedTwitterRewardTweetFails() {
        tokens("bogus");
        TwitterReward.launchTwitter("h5 refused");
        idle();
        ok("Tweet失敗");
        told("TwitterReward.tweetCompleted(false)");
    }
}
