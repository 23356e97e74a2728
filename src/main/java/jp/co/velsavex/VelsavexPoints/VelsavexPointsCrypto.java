/*
 * decode reverses that encoding with the same key. For example, with key bytes {1, 2}, the decoded
 * bytes {4, 4, 6} XOR back to {5, 6, 7}.
 */
package jp.co.velsavex.VelsavexPoints;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding of the points that other apps send: the text's UTF-8 bytes XOR'd in turn with the
 * app name's bytes, then Base64.
 */
public class VelsavexPointsCrypto {

    public static String decode(String appName, String encoded) {
        byte[] data = Base64.decode(encoded, Base64.DEFAULT);
        byte[] key = appName.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            // The key repeats, so with 2 key bytes, byte 3 is XOR'd with key[1].
            data[i] ^= key[i % key.length];
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
