// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): the configuration to initialise with.
package com.applovin.sdk;

public class AppLovinSdkInitializationConfiguration {
    /**
     * The SDK key is dropped here, unlike the real builder.
     */
    public static Builder builder(String sdkKey) {
        return new Builder();
    }

    public static class Builder {
        public Builder setMediationProvider(String provider) {
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration();
        }
    }
}
