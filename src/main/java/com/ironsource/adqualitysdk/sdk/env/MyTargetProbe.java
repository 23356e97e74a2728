/*
 * Describes an ad SDK environment built around MyTargetManager. Name and version strings come from
 * rotateDecode, which takes offset, length and rotate values computed from ViewConfiguration,
 * SystemClock and TextUtils results. createTracker wraps getSdkName() in a MyTargetClassResolver.
 * The static slot and cursor counters are shared by every method, and their parity picks which
 * parameter set is used.
 */
package com.ironsource.adqualitysdk.sdk.env;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.my.target.common.MyTargetManager;

public final class MyTargetProbe extends EnvironmentProbe {
    private static int slot = 1;
    private static int cursor;
    private static int shift = 174;

    // Decodes an obfuscated literal: shifts each char, then optionally rotates and reverses.
    private static String rotateDecode(int offset, int length, String input, int rotate, boolean reversed) {
        // Only the first length chars of input are read, so input must hold at least length chars
        // or the loop throws ArrayIndexOutOfBoundsException.
        char[] data = input != null ? input.toCharArray() : null;
        synchronized (DecodeStateD.lock) {
            char[] shifted = new char[length];
            DecodeStateD.index = 0;
            while (DecodeStateD.index < length) {
                DecodeStateD.current = data[DecodeStateD.index];
                int decoded = DecodeStateD.current + offset;
                shifted[DecodeStateD.index] = (char) decoded;
                // Each char gets offset added and the static shift of 174 subtracted, wrapped to
                // 16 bits; with offset 283 the net change is +109.
                shifted[DecodeStateD.index] -= shift;
                DecodeStateD.index++;
            }
            if (rotate > 0) {
                DecodeStateD.rotate = rotate;
                char[] copy = new char[length];
                System.arraycopy(shifted, 0, copy, 0, length);
                // These two copies rotate left by rotate positions: copy[rotate..length) moves to
                // the front and copy[0..rotate) to the end. With length 8 and rotate 5, the chars
                // at 5, 6 and 7 come first. rotate must not exceed length, or arraycopy throws.
                System.arraycopy(copy, 0, shifted, length - DecodeStateD.rotate, DecodeStateD.rotate);
                System.arraycopy(copy, DecodeStateD.rotate, shifted, 0, length - DecodeStateD.rotate);
            }
            // Reversal runs after rotation, and the two steps do not commute, so this order
            // matters.
            if (reversed) {
                char[] reversedCopy = new char[length];
                DecodeStateD.index = 0;
                while (DecodeStateD.index < length) {
                    reversedCopy[DecodeStateD.index] = shifted[length - DecodeStateD.index - 1];
                    DecodeStateD.index++;
                }
                shifted = reversedCopy;
            }
            return new String(shifted);
        }
    }

    @Override
    public final String getSdkName() {
        int i = slot + 71;
        cursor = i % 128;
        int offset;
        int length;
        int rotate;
        boolean reversed;
        if (i % 2 != 0) {
            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
            offset = 17744 / (zoomTimeout < 1L ? -1 : zoomTimeout == 1L ? 0 : 1);
            length = 92 % (ViewConfiguration.getScrollDefaultDelay() * 65);
            long millis = SystemClock.currentThreadTimeMillis();
            // Thread CPU time is not below -1, so the sign term is 1, giving rotate 3 on this
            // branch and 5 on the other.
            rotate = 4 - (millis < -1L ? -1 : millis == -1L ? 0 : 1);
            reversed = false;
        } else {
            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
            // A positive zoom controls timeout gives offset 283.
            offset = (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 282;
            // getScrollDefaultDelay() >> 16 is 0 for any delay under 65536 ms, which leaves length
            // 8.
            length = 8 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
            long millis = SystemClock.currentThreadTimeMillis();
            rotate = (millis < -1L ? -1 : millis == -1L ? 0 : 1) + 4;
            reversed = true;
        }
        String result = rotateDecode(offset, length, "", rotate, reversed);
        return result.intern();
    }

    @Override
    public final Class getAdsClass() {
        int i = cursor;
        int i1 = i + 67;
        slot = i1 % 128;
        Class<MyTargetManager> clazz = MyTargetManager.class;
        // Both slot updates start from the same saved cursor, so the second one overwrites the
        // first.
        int i2 = i + 55;
        slot = i2 % 128;
        return clazz;
    }

    @Override
    public final ClassResolverBase createTracker() {
        MyTargetClassResolver probe = new MyTargetClassResolver(getSdkName());
        int i = cursor + 13;
        slot = i % 128;
        if (i % 2 != 0) {
            return probe;
        }
        throw null;
    }

    @Override
    public final String getVersion() {
        int offset;
        int length;
        int rotate;
        int i = cursor + 99;
        slot = i % 128;
        if (i % 2 != 0) {
            offset = 272 - TextUtils.getOffsetBefore("", 0);
            // Shifting the drawing cache size right by 24 gives 0 for sizes under 16 MiB, which
            // leaves length 36.
            length = 36 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            rotate = TextUtils.indexOf("", "") + 10;
        } else {
            offset = 21293 >>> TextUtils.getOffsetBefore("", 0);
            length = 126 / (ViewConfiguration.getMaximumDrawingCacheSize() / 27);
            rotate = 85 << TextUtils.indexOf("", "");
        }
        // The version is always reversed after rotation, unlike getSdkName, where only the
        // even-parity branch reverses.
        String s = rotateDecode(offset, length, "", rotate, true);
        return s.intern();
    }
}
