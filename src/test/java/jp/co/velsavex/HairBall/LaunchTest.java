/*
 * Checks the view tree after launch: the splash over the game layout, the Cocos2dx context, the
 * banner at the bottom centre of the decor view, and the hidden rectangle. It also checks that,
 * once the no-ads flag is set, a new launch creates no ad views.
 */
package jp.co.velsavex.HairBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;

public class LaunchTest extends GameTestBase {
    @Test
    public void launchShowsSplashOverGameAndBannerAtBottomWithRectangleHidden() {
        HairBall activity = launch();

        FrameLayout game = (FrameLayout) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, game.getChildCount());
        assertEquals(View.VISIBLE, game.getChildAt(0).getVisibility());
        // CheckSplSpfJson takes its context from Cocos2dxActivity.getContext, so it must be the
        // launched activity.
        assertSame(activity, org.cocos2dx.lib.Cocos2dxActivity.getContext());

        assertSame(activity.getWindow().getDecorView(), HairBall.adView.getParent());
        assertEquals(View.VISIBLE, HairBall.adView.getVisibility());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                ((FrameLayout.LayoutParams) HairBall.adView.getLayoutParams()).gravity);
        assertSame(activity.getWindow().getDecorView(), HairBall.rectangleView.getParent());
        assertEquals(View.GONE, HairBall.rectangleView.getVisibility());
    }

    @Test
    public void launchAfterNoAdsPurchaseShowsNoAds() {
        HairBall first = launch();
        prefs(first).edit().putBoolean(first.getString(R.string.remove_ads), true).commit();
        // The static views are nulled before the second launch, so any non-null value afterwards
        // could only come from that launch.
        HairBall.adView = null;
        HairBall.rectangleView = null;

        launch();

        assertNull(HairBall.adView);
        assertNull(HairBall.rectangleView);
    }
}
