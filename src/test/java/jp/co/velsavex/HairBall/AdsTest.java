/*
 * Robolectric tests of HairBall's ads: banner and rectangle visibility with auto-refresh, the
 * no-ads flag in the activity's preferences, the gap between interstitials, scene and window-size
 * reports reaching SceneManager, and the back key. Time is moved on by idling the main looper for
 * whole seconds, which also advances the time that ShadowSystem reports.
 */
package jp.co.velsavex.HairBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;

import jp.co.velsavex.Advertising.SceneManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;

/** Banner, rectangle, interstitial every 30 s at most, scenes and the back key. */
public class AdsTest extends GameTestBase {
    /**
     * Preference key holding the millisecond time of the last interstitial close. An unchanged
     * value shows that no interstitial was shown.
     */
    private static final String DELAY = "Interstitial_delay";

    private static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Shown means VISIBLE with auto-refresh on, and hidden means GONE with it off, so both the
     * view and the ad loading are checked.
     */
    private static void assertShown(MaxAdView ad, boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, ad.getVisibility());
        assertEquals(shown, ad.isAutoRefreshing());
    }

    @Test
    public void gameShowsAndHidesBannerAndRectangleButNeverAfterNoAdsPurchase() {
        HairBall activity = launch();

        HairBall.hideBanner(true);
        assertShown(HairBall.adView, false);
        HairBall.hideRectangle(false);
        assertShown(HairBall.rectangleView, true);
        HairBall.hideBanner(false);
        assertShown(HairBall.adView, true);
        HairBall.hideRectangle(true);
        assertShown(HairBall.rectangleView, false);

        // commit writes synchronously, so the hide calls that follow already see the purchase.
        prefs(activity).edit().putBoolean(activity.getString(R.string.remove_ads), true).commit();
        HairBall.hideBanner(false);
        HairBall.hideRectangle(false);
        assertShown(HairBall.adView, false);
        assertShown(HairBall.rectangleView, false);
    }

    @Test
    public void interstitialAtMostOncePer30SecondsAndBannerRestoredOnClose() {
        HairBall activity = launch();
        long seeded = prefs(activity).getLong(DELAY, 0);
        // Launch must already have stored a positive time, or the gap checks below would have
        // nothing to compare against.
        assertTrue(seeded > 0);
        pass(30); // the static gap of an earlier test in this process has passed

        // First show: the close time is stored; the banner comes back.
        HairBall.hideBanner(true);
        HairBall.showOptionalAd(1);
        idle();
        long closed = ShadowSystem.currentTimeMillis();
        // The close comes at least 30 000 ms after the stored time, because pass(30) moved the
        // clock first.
        assertTrue(closed >= seeded + 30_000);
        assertEquals(closed, prefs(activity).getLong(DELAY, 0));
        assertShown(HairBall.adView, true);

        // 29 s later: blocked, yet the banner is still restored.
        pass(29);
        HairBall.hideBanner(true);
        HairBall.showOptionalAdRank();
        idle();
        // The stored time is unchanged, so nothing was shown: 29 000 ms is under the 30 000 ms
        // gap.
        assertEquals(closed, prefs(activity).getLong(DELAY, 0));
        assertShown(HairBall.adView, true);

        // 30 s after the close: shown again.
        pass(1);
        HairBall.showOptionalAdRank();
        idle();
        // 29 s plus 1 s reaches the 30 000 ms gap, so this show goes through and stores the new
        // close time.
        assertTrue(ShadowSystem.currentTimeMillis() >= closed + 30_000);
        assertEquals(ShadowSystem.currentTimeMillis(), prefs(activity).getLong(DELAY, 0));
    }

    @Test
    public void scenesAndWindowSizeReachSceneManagerAndFirstSceneRemovesSplash() throws Exception {
        HairBall activity = launch();
        // The game's FrameLayout is the first child of the content view; at launch its only child
        // is the splash.
        FrameLayout game = (FrameLayout) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, game.getChildCount());

        HairBall.setWindowSize(640f, 1136f);
        // The game thread may enter twice before the UI thread removes the splash.
        Thread gameThread = new Thread(() -> { HairBall.onSceneEnter(2); HairBall.onSceneEnter(3); });
        gameThread.start();
        gameThread.join();
        // The splash is removed on the UI thread, so the looper is drained before checking; the
        // second entry must not fail once the view is gone.
        idle();
        assertEquals(3, SceneManager.getScene());
        assertEquals(640f, SceneManager.getWindowWidth(), 0f);
        assertEquals(1136f, SceneManager.getWindowHeight(), 0f);
        assertEquals(0, game.getChildCount());

        HairBall.onSceneEnter(7);
        idle();
        assertEquals(7, SceneManager.getScene());
        // Later scene entries leave the emptied layout as it is.
        assertEquals(0, game.getChildCount());
    }

    @Test
    public void backKeyFinishesTheGame() {
        HairBall activity = launch();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }
}
