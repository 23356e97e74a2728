/*
 * Manages one shared AppLovin MAX interstitial and limits how often it is shown. doOnCreate seeds
 * a saved timestamp, then creates and loads the ad. The listener reloads the ad after it is hidden
 * or fails, and stamps the time when it is hidden. showAd shows the ad only when it is ready and
 * either no ad has been hidden yet in this process or at least 30 seconds have passed since the
 * stamp. All of this state is static, so every caller shares it.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import jp.co.velsavex.HairBall.R;

public class AppLovinHelper
{
    private static final String  TAG = "AppLovinHelper";
    /**
     * Created by initFullScreenApplovin and null until then; showAd checks for that null.
     */
    static MaxInterstitialAd interstitialAd;
    /**
     * Starts true so the first ready ad can show at once. It is cleared when an ad is hidden and
     * set again by showAd once the 30-second gap has passed.
     */
    static private boolean canShowAds = true;

    public static void doOnCreate(Activity act) {
        Log.v(TAG, "doOnCreate()");

        SharedPreferences prefs = act.getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The stamp is only seeded when none is stored, so a restart does not reset the time of
        // the last hidden ad.
        if (prefs.getLong("Interstitial_delay", 0) == 0) {
            editor.putLong("Interstitial_delay", System.currentTimeMillis());
            editor.commit();
        }
        initFullScreenApplovin(act);
    }

    public static void doOnPause() {}

    public static void doOnResume() {}

    public static void doOnDestroy() {
        Log.v(TAG, "doOnDestroy()");
        interstitialAd.destroy();
    }

    private static void initFullScreenApplovin(final Activity act)
    {
        interstitialAd = new MaxInterstitialAd( act.getResources().getString(R.string.APPLOVIN_INTERSITITAL), act );
        interstitialAd.setListener( new MaxAdListener() {
            @Override
            public void onAdClicked(final MaxAd ad)
            {

            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
            {
                Log.v(TAG, "onAdDisplayFailed()");
                interstitialAd.loadAd();
            }

            @Override
            public void onAdDisplayed(final MaxAd ad)
            {
                Log.v(TAG, "onAdDisplayed()");
            }

            @Override
            public void onAdHidden(final MaxAd ad)
            {
                Log.v(TAG, "onAdHidden()");
                // Loads the next ad straight away so that one can be ready by the next showAd
                // call.
                interstitialAd.loadAd();
                canShowAds = false;
                SharedPreferences prefs = act.getPreferences(Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("Interstitial_delay", System.currentTimeMillis());
                editor.commit();
            }
            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                Log.v(TAG, "onAdLoadFailed()");
                // Retries the load 3 seconds later instead of at once.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        interstitialAd.loadAd();
                    }
                }, 3000);
            }

            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                Log.v(TAG, "onAdLoaded()");
            }
        } );
        interstitialAd.loadAd();
    }

    public static void showAd( Activity act, int id_ads ) {
        SharedPreferences prefs = act.getPreferences(Activity.MODE_PRIVATE);
        long saved_time = prefs.getLong("Interstitial_delay", 0);
        // Example: a stamp of 10,000 ms and a current time of 45,500 ms give 35 seconds, so
        // showing is allowed again.
        long interval_sec = (System.currentTimeMillis() - saved_time) / 1000;
        Log.d("Applovin", "Start" + interval_sec);
        if (interval_sec >= 30)
            canShowAds = true;

        if( interstitialAd != null ) {
            Log.d(TAG, "showAd");
            boolean ready = interstitialAd.isReady();
            if( ready && canShowAds ) {
                interstitialAd.showAd();
            }
        } else {
            Log.d(TAG, "init again");
            // This call only starts a load; nothing is shown until a later showAd finds the ad
            // ready.
            initFullScreenApplovin( act );
        }
    }
}
