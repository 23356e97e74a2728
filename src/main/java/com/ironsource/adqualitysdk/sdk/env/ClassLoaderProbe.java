/*
 * Describes an ad SDK environment built around the MobileAds class. Its name and version strings
 * come from decodeString, and createTracker uses hasHookClass to choose between a stub sender and
 * a full ProbeTracker. The static cursor and slot counters are shared by every method and
 * rewritten on each call, so the parity each method tests depends on which methods ran before.
 */
package com.ironsource.adqualitysdk.sdk.env;

import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.android.gms.ads.MobileAds;

public final class ClassLoaderProbe extends EnvironmentProbe {
    private static long key = 2205309593012926715L;
    private static int cursor;
    private static int slot = 1;

    /**
     * Returns true when Prode.isAvailable() reports true or when Class.forName can load the
     * decoded class name; any Throwable raised along the way, including ClassNotFoundException,
     * makes it return false.
     */
    private static boolean hasHookClass() {
        int i = cursor + 107;
        slot = i % 128;
        try {
            if (i % 2 == 0) {
                Prode.isAvailable();
                throw null;
            }
            if (Prode.isAvailable()) {
                return true;
            }
            long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
            // The key passed here is the sign of the global action key timeout, mapped to -1, 0 or
            // 1, so any positive timeout gives key 1.
            Class.forName(decodeString("",
                    timeout < 0L ? -1 : timeout == 0L ? 0 : 1).intern());
        } catch (Throwable e) {
            return false;
        }
        int i2 = slot + 9;
        cursor = i2 % 128;
        return true;
    }

    // Decodes an obfuscated literal; the first four chars of the prepared buffer act as the key.
    private static String decodeString(String encoded, int key) {
        char[] source = encoded != null ? encoded.toCharArray() : null;

        // The lock keeps the shared DecodeStateA index and temp fields from being overwritten by
        // another decoder while this loop runs.
        synchronized (DecodeStateA.lock) {
            char[] data = DecodeStateA.prepareBuffer(ClassLoaderProbe.key, source, key);

            for (DecodeStateA.index = 4; DecodeStateA.index < data.length; DecodeStateA.index++) {
                DecodeStateA.temp = DecodeStateA.index - 4;
                // Each char from position 4 onward is XORed with one of the four leading chars,
                // chosen by index modulo 4, and with its distance from position 4 times the class
                // key; at index 5 the char is XORed with data[1] and 1 times the key.
                data[DecodeStateA.index] ^= data[DecodeStateA.index % 4] ^ DecodeStateA.temp * ClassLoaderProbe.key;
            }

            // The four leading key chars are left out, so the result is four chars shorter than
            // the prepared buffer.
            return new String(data, 4, data.length - 4);
        }
    }

    @Override
    public final String getSdkName() {
        int i = slot + 43;
        cursor = i % 128;
        // getPackedPositionGroup(0L) returns 0, so both branches pass key 1 (1 << 0 and 1 - 0).
        return (i % 2 != 0
                ? decodeString("", 1 << ExpandableListView.getPackedPositionGroup(0L))
                : decodeString("", 1 - ExpandableListView.getPackedPositionGroup(0L))).intern();
    }

    @Override
    public final Class getAdsClass() {
        int i = slot + 1;
        int i1 = i % 128;
        cursor = i1;
        if (i % 2 == 0) {
            i1 += 3;
            slot = i1 % 128;
            return MobileAds.class;
        }
        throw null;
    }

    @Override
    public final ClassResolverBase createTracker() {
        int i = cursor + 81;
        slot = i % 128;
        // When hasHookClass returns true, only a StubEventSender is built; both trackers carry the
        // getSdkName() string.
        if (hasHookClass()) {
            return new ProbeTracker.StubEventSender(getSdkName());
        }
        ProbeTracker pt = new ProbeTracker(getSdkName());
        int i1 = cursor + 31;
        slot = i1 % 128;
        if (i1 % 2 != 0) {
            return pt;
        }
        throw null;
    }

    @Override
    public final String getVersion() {
        int i = slot + 13;
        cursor = i % 128;
        String result = decodeString("",
                i % 2 != 0 ? 0 >>> ViewConfiguration.getWindowTouchSlop() % 105
                : 1 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern();
        int i1 = slot + 47;
        cursor = i1 % 128;
        if (i1 % 2 == 0) {
            return result;
        }
        throw null;
    }
}
