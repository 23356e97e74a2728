// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): an interstitial; loading makes it ready, showing reports displayed then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd implements MaxAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;
    private int shown;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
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
        shown++;
        listener.onAdDisplayed(this);
        listener.onAdHidden(this);
    }

    public int getShownCount() {
        return shown;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public MaxAdFormat getFormat() {
        return MaxAdFormat.INTERSTITIAL;
    }
}
