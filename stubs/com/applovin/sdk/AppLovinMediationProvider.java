// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): mediation provider names.
package com.applovin.sdk;

public class AppLovinMediationProvider {
    public static final String MAX = "max";
}
