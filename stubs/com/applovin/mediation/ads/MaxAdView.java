// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): a banner or MREC view; loading reports onAdLoaded, refresh is on or off.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout implements MaxAd {
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Activity activity) {
        this(adUnitId, MaxAdFormat.BANNER, activity);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Activity activity) {
        super(activity);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports onAdLoaded at once, on the calling thread, and never fails. The real view loads over
     * the network and may report onAdLoadFailed.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    /**
     * The flag only changes what isAutoRefreshing returns. Nothing is ever refreshed here.
     */
    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public boolean isAutoRefreshing() {
        return autoRefresh;
    }

}
