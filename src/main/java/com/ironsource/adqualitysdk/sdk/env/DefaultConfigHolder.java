package com.ironsource.adqualitysdk.sdk.env;

import android.text.TextUtils;
import android.view.Gravity;

public final class DefaultConfigHolder extends BaseConfig {
    private static char[] digitMap;
    private static int counter = 1;
    private static char separator;
    private static DefaultConfigHolder instance;
    private static int slot;

    static {
        initStatics();
        instance = new DefaultConfigHolder();
        int i = counter + 19;
        slot = i % 128;
    }

    public DefaultConfigHolder() {
        super(RequestParams.createParams("", -1));
    }

    public static synchronized DefaultConfigHolder getInstance() {
        int i = counter + 29;
        slot = i % 128;
        if (i % 2 == 0) {
            return instance;
        }
        throw null;
    }

    // Decodes an obfuscated literal pairwise using the character grid in digitMap.
    private static String unscramble(int p, byte k, String sequenceParam) {
        char[] buf = sequenceParam != null ? sequenceParam.toCharArray() : null;
        synchronized (DecodeStateC.lock) {
            char[] M = digitMap;
            char T = separator;
            char[] R = new char[p];
            if (p % 2 != 0) {
                p--;
                R[p] = (char) (buf[p] - k);
            }
            if (p > 1) {
                DecodeStateC.index = 0;
                while (DecodeStateC.index < p) {
                    DecodeStateC.charA = buf[DecodeStateC.index];
                    DecodeStateC.charB = buf[DecodeStateC.index + 1];
                    if (DecodeStateC.charA == DecodeStateC.charB) {
                        R[DecodeStateC.index] = (char) (DecodeStateC.charA - k);
                        R[DecodeStateC.index + 1] = (char) (DecodeStateC.charB - k);
                    } else {
                        DecodeStateC.rowA = DecodeStateC.charA / T;
                        DecodeStateC.colA = DecodeStateC.charA % T;
                        DecodeStateC.rowB = DecodeStateC.charB / T;
                        DecodeStateC.colB = DecodeStateC.charB % T;
                        if (DecodeStateC.colA == DecodeStateC.colB) {
                            DecodeStateC.rowA = (DecodeStateC.rowA + T - 1) % T;
                            DecodeStateC.rowB = (DecodeStateC.rowB + T - 1) % T;
                            int oh1 = M[DecodeStateC.rowA * T + DecodeStateC.colA];
                            int oh2 = M[DecodeStateC.rowB * T + DecodeStateC.colB];
                            R[DecodeStateC.index] = (char) oh1;
                            R[DecodeStateC.index + 1] = (char) oh2;
                        } else if (DecodeStateC.rowA == DecodeStateC.rowB) {
                            DecodeStateC.colA = (DecodeStateC.colA + T - 1) % T;
                            DecodeStateC.colB = (DecodeStateC.colB + T - 1) % T;
                            int oh1 = M[DecodeStateC.rowA * T + DecodeStateC.colA];
                            int oh2 = M[DecodeStateC.rowB * T + DecodeStateC.colB];
                            R[DecodeStateC.index] = (char) oh1;
                            R[DecodeStateC.index + 1] = (char) oh2;
                        } else {
                            int oh1 = M[DecodeStateC.rowA * T + DecodeStateC.colB];
                            int oh2 = M[DecodeStateC.rowB * T + DecodeStateC.colA];
                            R[DecodeStateC.index] = (char) oh1;
                            R[DecodeStateC.index + 1] = (char) oh2;
                        }
                    }
                    DecodeStateC.index += 2;
                }
            }
            return new String(R);
        }
    }

    @Override
    public final String toString() {
        int i = counter + 15;
        slot = i % 128;
        int pp;
        int g1;
        if (i % 2 == 0) {
            pp = TextUtils.getCapsMode("", 0, 0) + 4;
            g1 = 76 - Gravity.getAbsoluteGravity(0, 0);
        } else {
            pp = 3 >> TextUtils.getCapsMode("", 0, 0);
            g1 = 16 - Gravity.getAbsoluteGravity(1, 0);
        }
        return unscramble(pp, (byte) g1, "").intern();
    }

    @Override
    public final ProbeResult buildResult(RequestContext requestContext, ResponseContext responseContext) {
        ProbeResult probeResult = new ProbeResult(null);
        int i = counter + 41;
        slot = i % 128;
        return probeResult;
    }

    static void initStatics() {
        separator = '\u0002';
        digitMap = new char[]{};
    }
}
