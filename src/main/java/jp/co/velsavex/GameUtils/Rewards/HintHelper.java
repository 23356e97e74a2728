/*
 * Offers the player a hint in exchange for tweeting about the current stage, and reports the
 * outcome to native code. showHintAlert stores the activity, image path and stage in static
 * fields, builds the tweet text and shows a two-choice dialog. Choosing to share runs
 * launchTwitter, which either posts at once when the login data verifies or starts a login
 * activity whose result must be forwarded to onActivityResult. Both of those paths end in
 * didNormCompleted, whose OK button calls hintNormCompleted; declining calls
 * hintNormCompleted(false) directly.
 */
package jp.co.velsavex.GameUtils.Rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import jp.co.velsavex.HairBall.R;
import jp.co.velsavex.Social.TwitterOAuthHelper;
import jp.co.velsavex.Social.TwitterOAuthLogInActivity;

public class HintHelper
{
    private static final String TAG = "HintHelper";
    public static final int REQUEST_CODE_TWITTER = 1001;
    /**
     * Created lazily by launchTwitter and reset to null after a login result is handled, so the
     * next share starts with a new helper.
     */
    public static TwitterOAuthHelper tweet_hlp;

    private static Activity mActivity;
    private static String mFilePath;
    private static int mCurrentStage;
    public static String tweet = "";

    /**
     * The request code is passed on rather than checked. A non-null tweet_hlp whose login data
     * does not yet verify is what marks a share waiting on the login activity.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (tweet_hlp != null)
        {
            if (!tweet_hlp.verify_logindata())
            {
                boolean result = tweet_hlp.onActivityResult(requestCode, resultCode, data, tweet, mFilePath);
                didNormCompleted(result);
                tweet_hlp = null;
            }
        }
    }

    public static void showHintAlert(Activity act, String filePath, int currentStage)
    {
        Log.d(TAG, "showHintAlert()");

        mActivity = act;
        mFilePath = filePath;
        mCurrentStage = currentStage;

        // Spaces are stripped so that the app name also works as the hashtag at the end of the
        // tweet.
        String app_name = mActivity.getResources().getString(R.string.app_name).replaceAll(" ", "");

        tweet = "だれか、この問題教えて！！！\n" + "Androidゲーム 「" + app_name + " ステージ" + mCurrentStage + "」\n" + "https://play.google.com/store/apps/details?id=" + mActivity.getPackageName() + "\n#" + app_name + " #Velsavex";

        mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle("ヒントをもらう？");
                    CharSequence items[] = new CharSequence[] {"シェアしてヒントをもらう", "いらない"};
                    // Item 0 starts the share. Item 1 declines and reports false to native code
                    // without any further dialog.
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            switch (item) {
                                case 0:
                                    launchTwitter();
                                    break;
                                case 1:
                                    hintNormCompleted(false);
                                    break;
                            }
                        }
                    });
                    // With cancelling and outside touches both disabled, the dialog closes only
                    // when the player picks one of the two items.
                    builder.setCancelable(false);
                    Dialog alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                }
        });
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
                            // The login activity receives the authentication URL. Its outcome
                            // comes back to the host activity with REQUEST_CODE_TWITTER, and the
                            // host must pass it on to onActivityResult here.
                            String url = tweet_hlp.get_AuthenticationURL();
                            i.putExtra("URL", url);
                            mActivity.startActivityForResult(i, REQUEST_CODE_TWITTER);
                        }
                        else
                        {
                            boolean result = tweet_hlp.Send_Tweet(tweet, mFilePath);
                            didNormCompleted(result);
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception while checking the login, building the URL or posting is
                        // reported as a failed hint.
                        didNormCompleted(false);
                        e.printStackTrace();
                        Log.d(TAG, "Twitter起動失敗 Error");
                    }
                }
            });
        }
    }

    public static void didNormCompleted(boolean result)
    {
        // Uses the activity saved by showHintAlert, so this must not run before that call. This
        // second dialog is what carries the result on to native code.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        if (result)
        {
            builder.setTitle("ヒントを獲得");
            builder.setMessage("ありがとうございます！\nヒントを表示します。\n\n※ステージの初期状態からスタートします");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    hintNormCompleted(true);
                }
            });
            builder.setCancelable(false);
        }
        else
        {
            builder.setTitle("ヒントの獲得に失敗");
            builder.setMessage("ヒントの獲得に失敗しました。");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    hintNormCompleted(false);
                }
            });
            builder.setCancelable(false);
        }

        builder.show();
    }

    private static void onTriggerVideo()
    {

    }

    /**
     * Implemented in native code. It receives true only after a successful post and a press of OK.
     */
    private static native void hintNormCompleted(boolean result);
}
