/*
 * Labels a BaseProbe with a decoded string and accepts only non-negative codes. The counter and
 * slotIndex statics are rewritten on each call, and the parity of their sum picks which key
 * getLabel passes to decodeString.
 */
package com.ironsource.adqualitysdk.sdk.env;

import android.text.TextUtils;

public final class EnvStringProbe extends BaseProbe {

    private static int counter;
    private static int slotIndex = 1;
    private static long xorKey = -4808092426746911067L;

    public EnvStringProbe(BaseConfig baseConfig, BaseConfig baseConfig1, RequestParams requestParams) {
        super(baseConfig, baseConfig1, requestParams);
    }

    // Decodes an obfuscated literal by XOR-ing each char with a position-dependent key.
    private static String decodeString(String encoded, int key) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        // This shares the DecodeStateB lock with YandexAdsProbe, so two decodes never interleave
        // their use of the shared index and multiplier.
        synchronized (DecodeStateB.lock) {
            DecodeStateB.multiplier = key;
            char[] output = new char[source.length];
            DecodeStateB.index = 0;
            while (DecodeStateB.index < source.length) {
                // Each output char is the input char XORed with key times its index and with
                // xorKey, cut to 16 bits; at index 0 only xorKey changes the char.
                output[DecodeStateB.index] = (char) (source[DecodeStateB.index] ^ DecodeStateB.multiplier * DecodeStateB.index ^ xorKey);
                DecodeStateB.index++;
            }
            return new String(output);
        }
    }

    @Override
    public final String getLabel() {
        int i = counter + 29;
        slotIndex = i % 128;
        return decodeString("",
                i % 2 == 0 ? 23884 % TextUtils.indexOf("", '1') : TextUtils.indexOf("", '0') + 908)
                .intern();
    }

    @Override
    final boolean isValidCode(int code) {
        int i = counter + 25;
        int i1 = i % 128;
        slotIndex = i1;
        // Zero counts as valid, and only negative codes are rejected.
        if (code >= 0) {
            return true;
        }
        i1 += 79;
        counter = i1 % 128;
        return false;
    }
}
