/*
 * Opens this app's store page through a market: URI. It does so either directly or from a review
 * dialog whose positive button does the same.
 */
package jp.co.velsavex.Social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks for a review on the store page of this app.
 */
public class RateApp
{
    public static void rate(Activity activity) {
        // The package name is read from the activity, so the link follows whatever package the app
        // is installed as.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void showRateDialog(final Activity activity) {
        // The dialog is built inside a runOnUiThread runnable, so showRateDialog may be called
        // from another thread. The negative button only closes the dialog.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("レビューのお願い");
                builder.setMessage("いつも遊んでいただきありがとうございます！\nよろしければレビューをお願いします。");
                builder.setPositiveButton("レビューする", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        rate(activity);
                    }
                });
                builder.setNegativeButton("あとで", null);
                builder.show();
            }
        });
    }
}
