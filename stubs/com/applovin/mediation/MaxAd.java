// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): an ad that was loaded or shown.
package com.applovin.mediation;

public interface MaxAd {
}
