// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): ad formats.
package com.applovin.mediation;

public enum MaxAdFormat {
    /**
     * Only three of the real SDK's ad formats are defined here.
     */
    BANNER, MREC, INTERSTITIAL
}
