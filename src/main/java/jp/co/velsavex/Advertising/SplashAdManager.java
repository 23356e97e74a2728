/*
 * Calls AppLovinHelper.showAd for the given type on the UI thread, then calls the listener's
 * onClose in the same runnable. showOptionalAdRank does the same with type 0.
 */
package jp.co.velsavex.Advertising;

import android.app.Activity;

import jp.co.velsavex.Advertising.Providers.AppLovinHelper;

/**
 * Shows the optional interstitial, then tells the listener that it is closed.
 */
public class SplashAdManager
{
    private static final int AD_RANK = 0;

    public interface SplashAdListener
    {
        void onClose();
    }

    public static void showOptionalAd(final Activity activity, final int type, final SplashAdListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLovinHelper.showAd(activity, type);
                // onClose is called on the UI thread as soon as showAd returns, whatever showAd
                // did.
                listener.onClose();
            }
        });
    }

    public static void showOptionalAdRank(Activity activity, SplashAdListener listener) {
        showOptionalAd(activity, AD_RANK, listener);
    }
}
