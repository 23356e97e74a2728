/*
 * Static entry points that take the current Cocos2d-x activity from Cocos2dxActivity.getContext
 * and pass a tweet, with or without an image file, to TwitterRewardHelper. The listener given
 * there forwards the final result to the native tweetCompleted once the player dismisses the
 * result dialog.
 */
package jp.co.velsavex.GameUtils.Rewards;

import android.app.Activity;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TwitterReward
{
    public static void launchTwitter(String tweet)
    {
        // The cast expects the Cocos2d-x context to be an Activity, because the helper uses it to
        // show dialogs and start the login screen.
        Activity ctx = (Activity) Cocos2dxActivity.getContext();
        TwitterRewardHelper.launchTwitter(ctx, tweet,
                new TwitterRewardHelper.TwitterRewardListener() {
                    @Override
                    public void onTweet(boolean result) {
                        tweetCompleted(result);
                    }
                });
    }

    public static void launchTwitter(String tweet, String fileName)
    {
        Activity ctx = (Activity) Cocos2dxActivity.getContext();
        TwitterRewardHelper.launchTwitter(ctx, tweet, fileName,
                new TwitterRewardHelper.TwitterRewardListener() {
                    @Override
                    public void onTweet(boolean result) {
                        tweetCompleted(result);
                    }
                });
    }

    private static native void tweetCompleted(boolean result);
}
