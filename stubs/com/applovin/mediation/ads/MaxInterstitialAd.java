// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): an interstitial; loading makes it ready, showing reports displayed then hidden.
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
        ready = true;
        listener.onAdLoaded(this);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        listener.onAdDisplayed(this);
        listener.onAdHidden(this);
    }

}
