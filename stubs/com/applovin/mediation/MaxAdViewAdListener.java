// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): banner and MREC view events.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
