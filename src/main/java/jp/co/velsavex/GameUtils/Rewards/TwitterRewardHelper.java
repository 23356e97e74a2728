/*
 * Posts a tweet, optionally with an image file, and hands the outcome to a listener supplied by
 * the caller. launchTwitter stores the activity, the file, the built message and the listener in
 * static fields. It then either posts at once when the login data verifies, or starts a login
 * activity whose result must be forwarded to onActivityResult. Both paths end in didTweet, which
 * shows a result dialog and calls the stored listener when OK is pressed. The overloads that take
 * no listener fall back to the native tweetCompleted.
 */
package jp.co.velsavex.GameUtils.Rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import java.util.EventListener;

import jp.co.velsavex.Social.ShareUtils;
import jp.co.velsavex.Social.TwitterOAuthHelper;
import jp.co.velsavex.Social.TwitterOAuthLogInActivity;

public class TwitterRewardHelper
{
    private static final String TAG = "TwitterRewardHelper";
    public static final int REQUEST_CODE_TWITTER = 1001;
    public static TwitterOAuthHelper tweet_hlp;

    private static Activity mActivity;
    private static String mFilePath;
    public static String tweet = "";

    /**
     * Only one listener is held at a time, and a new launch replaces it. didTweet reads it when OK
     * is clicked, not when the dialog is built.
     */
    private static TwitterRewardListener listener;

    public static TwitterRewardListener getTwitterRewardListener() {
        return listener;
    }

    /**
     * The request code is not checked. A non-null tweet_hlp whose login has not yet verified marks
     * a pending login.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (tweet_hlp != null)
        {
            if (!tweet_hlp.verify_logindata())
            {
                final boolean result = tweet_hlp.onActivityResult(requestCode, resultCode, data, tweet, mFilePath);
                didTweet(result);
                // Clearing the helper makes the next launch create a fresh one.
                tweet_hlp = null;
            }
        }
    }

    private static void setTwitterRewardListener(TwitterRewardListener value) {
        listener = value;
    }

    public static void launchTwitter(final Activity activity, String tweet_text)
    {
        launchTwitter(activity, tweet_text, new TwitterRewardListener() {
            @Override
            public void onTweet(boolean tweeted) {
                tweetCompleted(tweeted);
            }
        });
    }

    public static void launchTwitter(final Activity activity, String tweet_text, String fileName)
    {
        launchTwitter(activity, tweet_text, fileName, new TwitterRewardListener() {
            @Override
            public void onTweet(boolean tweeted) {
                tweetCompleted(tweeted);
            }
        });
    }

    public static void launchTwitter(final Activity activity, String tweet_text, TwitterRewardListener value)
    {
        launchTwitter(activity, tweet_text, null, value);
    }

    public static void launchTwitter(final Activity activity, String tweet_text, String fileName, TwitterRewardListener value)
    {
        Log.d(TAG, "launchTwitter() ... ツイート");

        mActivity = activity;
        mFilePath = fileName;
        // ShareUtils wraps the text that is passed in. The stored result, not tweet_text, is what
        // gets sent.
        tweet = ShareUtils.getVelsavexTweetMessage(activity, tweet_text);

        setTwitterRewardListener(value);

        launchTwitter();
    }

    private static void launchTwitter()
    {
        Log.d(TAG, "launchTwitter()");
        if (tweet_hlp == null)
            tweet_hlp = new TwitterOAuthHelper(mActivity);

        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        if( !tweet_hlp.verify_logindata() )
                        {
                            // 未ログインの場合
                            Intent i = new Intent(mActivity, TwitterOAuthLogInActivity.class);
                            String url = tweet_hlp.get_AuthenticationURL();
                            i.putExtra("URL", url);
                            mActivity.startActivityForResult(i, REQUEST_CODE_TWITTER);
                        }
                        else
                        {
                            boolean result = tweet_hlp.Send_Tweet(tweet, mFilePath);
                            didTweet(result);
                        }
                    }
                    catch (Exception e)
                    {
                        // Dropping the helper on failure makes the next launch build a new one.
                        tweet_hlp = null;
                        didTweet(false);
                        e.printStackTrace();
                        Log.d(TAG, "Twitter起動失敗 Error");
                    }
                }
            });
        }
    }

    protected static void didTweet(final boolean result) {

        // Needs mActivity from an earlier launch. The posting path calls this from inside its
        // UI-thread runnable.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        String message = result? "Tweetしました！": "Tweetに失敗しました...";
        String title = result? "Tweet完了": "Tweet失敗";

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                TwitterRewardListener listener = getTwitterRewardListener();
                if (listener != null) {
                    // When no listener is set, the callback is skipped and the dialog simply
                    // closes.
                    listener.onTweet(result);
                }
            }
        });
        builder.show();
    }

    /**
     * Native callback used only by the two overloads that take no listener.
     */
    private static native void tweetCompleted(boolean tweeted);

    public interface TwitterRewardListener extends EventListener
    {
        public void onTweet(boolean result);
    }
}
