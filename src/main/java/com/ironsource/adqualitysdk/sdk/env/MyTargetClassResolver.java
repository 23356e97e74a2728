/*
 * Maps requested names to MyTarget SDK classes, reads the SDK version string and supplies one
 * named handler that reads a reward's type. loadClass narrows the input with a switch on its hash
 * code and confirms it with equals against a decoded constant, then a second switch turns the
 * chosen index into a Class. getVersion reads a static field of MyTargetVersion by reflection and
 * falls back to the shared loader from ServiceLocator. All methods share the static flowState and
 * flowCounter fields, and each call changes them, so the branches a later call takes depend on
 * earlier calls.
 */
package com.ironsource.adqualitysdk.sdk.env;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.my.target.ads.BaseInterstitialAd;
import com.my.target.ads.InterstitialAd;
import com.my.target.ads.MyTargetView;
import com.my.target.ads.Reward;
import com.my.target.ads.RewardedAd;
import com.my.target.common.BaseAd;
import com.my.target.common.CustomParams;
import com.my.target.common.MyTargetActivity;
import com.my.target.common.MyTargetConfig;
import com.my.target.common.MyTargetManager;
import com.my.target.common.MyTargetVersion;
import com.my.target.common.models.AudioData;
import com.my.target.common.models.ImageData;
import com.my.target.common.models.VideoData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MyTargetClassResolver extends ClassResolverBase {
    // Counters driving the opaque branch conditions
    private static int flowState = 0;
    private static int flowCounter = 1;
    /**
     * Combined with each char in xorDecode; the cast to char keeps only its low 16 bits.
     */
    private static long xorMask = -275039829338753846L;
    /**
     * Passed to DecodeStateA.decode and multiplied by the offset in decryptString's second pass.
     */
    private static long xorKey = 3893996694930472985L;

    /**
     * The name is handed unchanged to ClassResolverBase.
     */
    public MyTargetClassResolver(String str) {
        super(str);
    }

    /**
     * Returns the reward's type through getRewardType, with the counters' parity choosing the
     * path. On a first call flowCounter is 1, so i is 72 and even; getRewardType sets flowState to
     * 4; then i1 is 4 + 71 = 75, which is odd, so the type is returned.
     */
    static String readRewardType(Reward reward) {
        int i = flowCounter + 71;
        flowState = i % 128;
        if (i % 2 == 0) {
            String str = getRewardType(reward);
            int i1 = flowState + 71;
            flowCounter = i1 % 128;
            if (i1 % 2 != 0) {
                return str;
            }
            throw null;
        }
        getRewardType(reward);
        throw null;
    }

    /**
     * Reads the public type field of the Reward. The parity of flowCounter + 89 sets z, and
     * flowCounter + 3 is checked again before returning. From the initial values, 1 + 89 = 90 is
     * even, so z is true, and 1 + 3 = 4 is even, so str is returned.
     */
    private static String getRewardType(Reward reward) {
        boolean z;
        int i = flowCounter + 89;
        flowState = i % 128;
        if (i % 2 != 0) {
            z = false;
        } else {
            z = true;
        }
        String str = reward.type;
        if (!z) {
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            int i2 = flowCounter;
            flowState = (i2 + 3) % 128;
            if ((i2 + 3) % 2 == 0) {
                return str;
            } else {
                throw null;
            }
        }
    }

    // Decodes an obfuscated string literal; the first four decoded chars are key material
    private static String decryptString(String str, int i) {
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (DecodeStateA.LOCK) {
            // The shared index and offset fields of DecodeStateA are used while LOCK is held, so
            // concurrent decodes cannot interleave their loop state.
            char[] decode = DecodeStateA.decode(xorKey, charArray, i);
            // The first four decoded chars are only used as key material, so the loop starts after
            // them.
            DecodeStateA.index = 4;
            while (true) {
                int i3 = DecodeStateA.index;
                if (i3 < decode.length) {
                    DecodeStateA.offset = i3 - 4;
                    // Each later char is XORed with one of the first four chars, picked by index %
                    // 4, and with offset times xorKey. For example, index 5 uses decode[1] and an
                    // offset of 1.
                    decode[i3] = (char) (decode[i3] ^ decode[i3 % 4] ^ (DecodeStateA.offset * xorKey));
                    DecodeStateA.index++;
                } else {
                    // The output is four chars shorter than the decoded array. A six-char array
                    // gives a two-char string.
                    return new String(decode, 4, decode.length - 4);
                }
            }
        }
    }

    // Decodes an obfuscated string literal with a position-dependent XOR
    private static String xorDecode(String str, int i) {
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (DecodeStateB.LOCK) {
            // The key, the index and the loop all use static DecodeStateB fields, so the method
            // holds LOCK for the whole pass.
            DecodeStateB.key = i;
            char[] cArr = new char[charArray.length];
            DecodeStateB.index = 0;
            while (true) {
                int i2 = DecodeStateB.index;
                if (i2 < charArray.length) {
                    // The result depends on position: the char at index 2 is XORed with key * 2
                    // and with the mask. The output has the same length as the input.
                    cArr[i2] = (char) (((char) ((DecodeStateB.key * i2) ^ charArray[i2])) ^ xorMask);
                    DecodeStateB.index++;
                } else {
                    return new String(cArr);
                }
            }
        }
    }

    @Override
    final Class loadClass(String str) {
        // Stays -1 when nothing matches, which sends the second switch to its default and returns
        // null.
        int i = -1;
        // The hash code only narrows the input to one candidate, and the equals check inside each
        // case rules out other strings that share that hash.
        switch (str.hashCode()) {
            case -2103294848: {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                if (str.equals(decryptString("", (complexToFraction > 0.0f ? 1 : complexToFraction == 0.0f ? 0 : -1) + 1).intern())) {
                    i = 9;
                }
                break;
            }
            case -1850459313:
                if (str.equals(decryptString("", 1 - TextUtils.indexOf("", "", 0)).intern())) {
                    // If flowState + 73 is even, i becomes 29, which the second switch does not
                    // handle, so null is returned. If it is odd, i becomes 13 and Reward is
                    // returned.
                    int i2 = flowState + 73;
                    flowCounter = i2 % 128;
                    i = i2 % 2 == 0 ? 29 : 13;
                }
                break;
            case -1766129765:
                if (str.equals(decryptString("", -TextUtils.indexOf("", '0', 0, 0)).intern())) {
                    i = 2;
                }
                break;
            case -1282477456:
                if (str.equals(xorDecode("", (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 58727).intern())) {
                    i = 1;
                }
                break;
            case -958537051:
                if (str.equals(xorDecode("", TextUtils.indexOf("", "", 0) + 47189).intern())) {
                    i = 7;
                }
                break;
            case -609786639:
                if (str.equals(decryptString("", 1 - View.resolveSize(0, 0)).intern())) {
                    i = 14;
                }
                break;
            case -498709917:
                if (str.equals(decryptString("", 1 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())) {
                    i = 12;
                }
                break;
            case -393802555:
                if (str.equals(xorDecode("", 4673 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern())) {
                    i = 15;
                }
                break;
            case 65555862:
                if (str.equals(decryptString("", 1 - (ViewConfiguration.getTouchSlop() >> 8)).intern())) {
                    // An odd sum gives 89, which has no case below, so the result is null. An even
                    // sum gives 19, the view listener.
                    int i5 = flowCounter + 37;
                    flowState = i5 % 128;
                    i = i5 % 2 != 0 ? 89 : 19;
                }
                break;
            case 320151695: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (str.equals(xorDecode("", 58062 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern())) {
                    i = 11;
                }
                break;
            }
            case 421929408:
                if (str.equals(xorDecode("", 61043 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern())) {
                    // The parity here chooses between ImageData (8) and BaseInterstitialAd (10).
                    int i8 = flowCounter + 13;
                    flowState = i8 % 128;
                    i = i8 % 2 != 0 ? 8 : 10;
                }
                break;
            case 448638071:
                if (str.equals(decryptString("", (ViewConfiguration.getTapTimeout() >> 16) + 1).intern())) {
                    i = 16;
                }
                break;
            case 487251537: {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                if (str.equals(xorDecode("", 45007 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern())) {
                    // An even sum gives index 2, MyTargetVersion. An odd sum gives index 5, the
                    // activity engine.
                    int i6 = flowState + 43;
                    flowCounter = i6 % 128;
                    i = i6 % 2 == 0 ? 2 : 5;
                }
                break;
            }
            case 544598087:
                if (str.equals(decryptString("", 49 - AndroidCharacter.getMirror('0')).intern())) {
                    i = 4;
                }
                break;
            case 1125320581:
                if (str.equals(xorDecode("", (TextUtils.indexOf("", '0', 0) + 63648)).intern())) {
                    // The counter changes but does not affect the result: this name always maps to
                    // index 8.
                    int i4 = flowState + 99;
                    flowCounter = i4 % 128;
                    i = 8;
                }
                break;
            case 1146816194:
                if (str.equals(decryptString("", 1 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern())) {
                    i = 17;
                }
                break;
            case 1413638316:
                if (str.equals(decryptString("", 1 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern())) {
                    i = 3;
                }
                break;
            case 1955824356:
                if (str.equals(decryptString("", (ViewConfiguration.getJumpTapTimeout() >> 16) + 1).intern())) {
                    int i7 = flowCounter + 75;
                    flowState = i7 % 128;
                    i = 18;
                }
                break;
            case 1982630644:
                if (str.equals(xorDecode("", 24677 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())) {
                    i = 6;
                }
                break;
            case 2040577055:
                if (str.equals(decryptString("", -TextUtils.lastIndexOf("", '0', 0)).intern())) {
                    i = 0;
                }
                break;
            default:
                break;
        }
        // Indices 3 and 4 both return MyTargetActivity, so two different input names resolve to
        // the same class.
        switch (i) {
            case 0:
                int i9 = flowCounter + 15;
                flowState = i9 % 128;
                if (i9 % 2 != 0) {
                    int i10 = 25 / 0;
                }
                return MyTargetConfig.class;
            case 1:
                return MyTargetManager.class;
            case 2:
                return MyTargetVersion.class;
            case 4:
                return MyTargetActivity.class;
            case 3:
                return MyTargetActivity.class;
            case 5:
                return MyTargetActivity.ActivityEngine.class;
            case 6:
                return BaseAd.class;
            case 7:
                return VideoData.class;
            case 8:
                return ImageData.class;
            case 9:
                return AudioData.class;
            case 10:
                return BaseInterstitialAd.class;
            case 11:
                return InterstitialAd.class;
            case 12:
                return InterstitialAd.InterstitialAdListener.class;
            case 13:
                return Reward.class;
            case 14:
                return RewardedAd.class;
            case 15:
                return RewardedAd.RewardedAdListener.class;
            case 16:
                return CustomParams.class;
            case 17:
                return MyTargetView.class;
            case 18:
                return MyTargetView.AdSize.class;
            case 19:
                return MyTargetView.MyTargetViewListener.class;
            default:
                return null;
        }
    }

    @Override
    public final String getVersion() {
        // The parity of flowCounter + 109 chooses which decoded field name is read from
        // MyTargetVersion.
        int i = flowCounter + 109;
        flowState = i % 128;
        try {
            if ((i % 2 != 0 ? 'O' : 26) != 26) {
                // get(null) reads a static field, and the value is cast to String.
                return (String) MyTargetVersion.class.getDeclaredField(xorDecode("", Drawable.resolveOpacity(0, 0) + 8209).intern()).get(null);
            }
            return (String) MyTargetVersion.class.getDeclaredField(xorDecode("", 2973 - Drawable.resolveOpacity(0, 0)).intern()).get(null);
        } catch (Exception unused) {
            try {
                // Runs when the reflective read throws for any reason. It asks the shared loader
                // for a field of MyTargetVersion under another decoded name, and returns null if
                // that also fails.
                return ServiceLocator.getInstance().getLoader().getField(MyTargetVersion.class, decryptString("", -TextUtils.lastIndexOf("", '0', 0, 0)).intern());
            } catch (Exception unused2) {
                return null;
            }
        }
    }

    @Override
    final Map<String, ClassResolverBase.Invoker> getHandlers() {
        // A new map is built on every call, so callers do not share it.
        Map<String, ClassResolverBase.Invoker> hashMap = new HashMap<>();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // The key is a decoded handler name. The invoker expects the first element of the argument
        // list to be a Reward, and it ignores the context.
        hashMap.put(xorDecode("", (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 63718).intern(),
                new ClassResolverBase.Invoker() {
                    @Override
                    public final Object invoke(List<Object> list, InvocationContext context) {
                        return MyTargetClassResolver.readRewardType((Reward) list.get(0));
                    }
                });
        // The map is returned only when flowState + 97 is odd.
        int i = flowState + 97;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            return hashMap;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }
}
