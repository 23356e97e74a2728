/*
 * Static lifecycle hooks for the game activity. doOnCreate stores the activity, and pause, resume
 * and destroy are forwarded to AppLovinHelper; start, stop and focus changes do nothing here.
 * doOnCreate must run before doOnCreateApplovin, because the latter hands AppLovinHelper the
 * stored activity, which is null until then.
 */
package jp.co.velsavex.Advertising;

import android.app.Activity;
import android.widget.FrameLayout;

import jp.co.velsavex.Advertising.Providers.AppLovinHelper;

/**
 * Hands the activity's lifecycle on to the ad providers. The interstitial is set up only once the
 * ad SDK has been initialised.
 */
public class AdvertisingManager
{
    /**
     * Written only by doOnCreate. The frameLayout argument given there is not kept.
     */
    private static Activity mActivity;

    public static void doOnCreate(Activity activity, FrameLayout frameLayout) {
        mActivity = activity;
    }

    public static void doOnCreateApplovin() {
        AppLovinHelper.doOnCreate(mActivity);
    }

    public static void doOnStart(Activity activity) {
    }

    public static void doOnStop(Activity activity) {
    }

    public static void doOnPause(Activity activity) {
        AppLovinHelper.doOnPause();
    }

    public static void doOnResume(Activity activity) {
        AppLovinHelper.doOnResume();
    }

    public static void doOnDestroy(Activity activity) {
        AppLovinHelper.doOnDestroy();
    }

    public static void doOnWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    // The default back action: the activity is finished.
    public static void doOnBackPressed(Activity activity) {
        activity.finish();
    }
}
