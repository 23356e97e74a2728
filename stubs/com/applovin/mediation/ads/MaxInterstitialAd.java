// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): an interstitial; loading makes it ready, showing reports displayed then hidden; destroying ends it.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd implements MaxAd {
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener == null) {
            return; // destroyed: loads nothing more
        }
        ready = true;
        listener.onAdLoaded(this);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Nothing is shown. Both callbacks fire at once, whereas the real ad reports hidden only when
     * the user closes it.
     */
    public void showAd() {
        ready = false;
        listener.onAdDisplayed(this);
        listener.onAdHidden(this);
    }

    public void destroy() {
        ready = false;
        listener = null;
    }

}
