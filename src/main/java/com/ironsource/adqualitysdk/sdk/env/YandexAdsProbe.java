/*
 * Describes an ad SDK environment built around the Yandex MobileAds class. Its name and version
 * strings come from a position-keyed XOR decoder, and createTracker wraps getSdkName() in a
 * CacheStore. The static cursor and slot counters are shared across methods and rewritten on each
 * call, and the parity of their sums picks the decode key.
 */
package com.ironsource.adqualitysdk.sdk.env;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.yandex.mobile.ads.common.MobileAds;

public final class YandexAdsProbe extends EnvironmentProbe {
    private static int cursor;
    private static long key = -5554146638539099596L;
    private static int slot = 1;

    // Decodes an obfuscated literal by XOR-ing each char with a position-dependent key.
    private static String decodeString(String encoded, int k) {
        char[] data = encoded != null ? encoded.toCharArray() : null;
        // The DecodeStateB lock is the same one EnvStringProbe uses, so its shared index and
        // multiplier are never changed by both decoders at once.
        synchronized (DecodeStateB.lock) {
            DecodeStateB.multiplier = k;
            char[] result = new char[data.length];
            DecodeStateB.index = 0;
            while (DecodeStateB.index < data.length) {
                // The XOR is done in long arithmetic because key is a long, and the cast keeps
                // only its low 16 bits.
                long result2 = data[DecodeStateB.index] ^ DecodeStateB.multiplier * DecodeStateB.index ^ key;
                result[DecodeStateB.index] = (char) result2;
                DecodeStateB.index++;
            }
            return new String(result);
        }
    }

    @Override
    public final String getSdkName() {
        int i = slot + 43;
        cursor = i % 128;
        String result = decodeString("",
                i % 2 == 0 ? 31392 - TextUtils.indexOf("", '0') : 22767 % TextUtils.indexOf("", 'n'))
                .intern();
        int i1 = cursor + 27;
        slot = i1 % 128;
        if (i1 % 2 != 0) {
            return result;
        }
        throw null;
    }

    @Override
    public final Class getAdsClass() {
        int i = slot + 1;
        int i1 = i % 128;
        cursor = i1;
        if (i % 2 == 0) {
            Class<MobileAds> adsClass = MobileAds.class;
            i1 += 65;
            slot = i1 % 128;
            if (i1 % 2 == 0) {
                // Deliberately throws ArithmeticException.
                int trap = 15 / 0;
                return adsClass;
            }
            return adsClass;
        }
        throw null;
    }

    @Override
    public final ClassResolverBase createTracker() {
        // The store is named after the decoded SDK name, so getSdkName runs, and updates the
        // counters, before the parity check below.
        CacheStore yandexStore = new CacheStore(getSdkName());
        int i = slot + 45;
        cursor = i % 128;
        if (i % 2 == 0) {
            return yandexStore;
        }
        throw null;
    }

    @Override
    public final String getVersion() {
        int i = cursor + 73;
        slot = i % 128;
        String result = decodeString("",
                i % 2 == 0 ? ViewConfiguration.getScrollBarFadeDuration() / 112 * 918
                : 6947 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern();
        int i1 = slot + 93;
        cursor = i1 % 128;
        if (i1 % 2 == 0) {
            return result;
        }
        throw null;
    }
}
