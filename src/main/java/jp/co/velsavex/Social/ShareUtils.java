/*
 * Builds share text and starts share or view intents from the given activity. Both Twitter
 * launchers fill an ACTION_SEND intent and pass it to startTwitter. startTwitter aims the intent
 * at the Twitter app and falls back to a chooser when nothing in that package resolves it. Images
 * go out as FileProvider content URIs, with read permission granted to the receiver.
 */
package jp.co.velsavex.Social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import jp.co.velsavex.HairBall.R;

/**
 * Shares to Twitter by intent and opens web pages.
 */
public class ShareUtils
{
    private static final String TWITTER_PACKAGE = "com.twitter.android";

    /**
     * The game's text with the store link and the app's hashtags, as HintHelper builds its tweet.
     */
    public static String getVelsavexTweetMessage(Activity activity, String text) {
        // Spaces are removed so the hashtag stays one word; for example, an app name "A B" gives
        // "#AB".
        String app_name = activity.getResources().getString(R.string.app_name).replaceAll(" ", "");
        return text + "\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n#" + app_name + " #Velsavex";
    }

    public static void launchTwitterWithMessage(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startTwitter(activity, intent);
    }

    public static void launchTwitterWithImage(Activity activity, String text, String filePath) {
        // The authority is the package name plus .fileprovider and must match the app's declared
        // provider. A file outside the paths that provider exposes makes getUriForFile throw
        // IllegalArgumentException.
        Uri image = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(filePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, image);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startTwitter(activity, intent);
    }

    public static void launchUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // The Twitter app when it is installed, else the chooser of apps that take the share.
    private static void startTwitter(Activity activity, Intent intent) {
        intent.setPackage(TWITTER_PACKAGE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            // setPackage(null) clears the Twitter package before wrapping, so the chooser lists
            // every app that accepts the send.
            intent = Intent.createChooser(intent.setPackage(null), null);
        }
        activity.startActivity(intent);
    }
}
