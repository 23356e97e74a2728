/*
 * Robolectric shadows that replace the static methods through which the Java side reports back to
 * the game. Each report is recorded as a string in told, in the order it was made, so tests can
 * compare the whole sequence. ShadowHairBall extends ShadowActivity, so the activity keeps its
 * usual shadow behaviour and only these two callbacks change.
 */
package jp.co.velsavex.HairBall;

import jp.co.velsavex.GameUtils.Rewards.HintHelper;
import jp.co.velsavex.GameUtils.Rewards.TwitterReward;
import jp.co.velsavex.GameUtils.Rewards.TwitterRewardHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The game's native side: records what the Java side tells it (registered in robolectric.properties). */
public class GameShadows {
    /**
     * Shared by every shadow and every test. GameTestBase clears it before each test, so entries
     * never carry over.
     */
    public static final List<String> told = new ArrayList<>();

    @Implements(HairBall.class)
    public static class ShadowHairBall extends ShadowActivity {
        @Implementation
        protected static void buyItemComplete(int index) {
            told.add("buyItemComplete(" + index + ")");
        }

        @Implementation
        protected static void requestPermissionsResultExternalStorage(boolean isSuccess) {
            told.add("requestPermissionsResultExternalStorage(" + isSuccess + ")");
        }
    }

    @Implements(HintHelper.class)
    public static class ShadowHintHelper {
        @Implementation
        protected static void hintNormCompleted(boolean result) {
            told.add("hintNormCompleted(" + result + ")");
        }
    }

    @Implements(TwitterRewardHelper.class)
    public static class ShadowTwitterRewardHelper {
        @Implementation
        protected static void tweetCompleted(boolean tweeted) {
            told.add("tweetCompleted(" + tweeted + ")");
        }
    }

    @Implements(TwitterReward.class)
    public static class ShadowTwitterReward {
        @Implementation
        protected static void tweetCompleted(boolean result) {
            // The class-name prefix keeps this entry apart from TwitterRewardHelper's
            // tweetCompleted entry.
            told.add("TwitterReward.tweetCompleted(" + result + ")");
        }
    }
}
