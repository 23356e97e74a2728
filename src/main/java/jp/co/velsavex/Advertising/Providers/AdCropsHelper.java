/*
 * Wraps the adcrops ad SDK for one activity: doOnCreate builds an error dialog and initializes the
 * controller, and showAd then opens the SDK's ad list, or shows that dialog when no controller
 * instance exists. doOnCreate must run before showAd, since showAd uses the shared static dialog.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import jp.co.velsavex.HairBall.R;

import net.adcrops.sdk.AdcController;
import net.adcrops.sdk.activity.AdcViewListActivity;
import net.adcrops.sdk.config.AdcConfig;
import net.adcrops.sdk.exception.AdcSecurityException;

public class AdCropsHelper {
	private final static String TAG = "AdCropsHelper";

	/**
	 * Shared across calls; null until doOnCreate runs.
	 */
	private static AlertDialog ad = null;

	public static void doOnCreate(final Activity activity) {

		// 読み込みエラーダイアログ
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		adb.setTitle(activity.getResources().getText(
				R.string.adcrops_list_view_error_dialog_title));
		adb.setMessage(activity.getResources().getText(
				net.adcrops.sdk.view.R.string.adcrops_list_view_error_dialog_msg_security));
		// Empty listener, so OK only closes the dialog.
		adb.setPositiveButton("OK", new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		ad = adb.create();

		// AdCropの初期化
		try {
			// A security exception is only printed, so showAd falls back to the error dialog when
			// isInstance reports no controller.
			AdcController.initialize(activity);
		} catch (AdcSecurityException e) {
			// セキュリティ例外を処理ます
			e.printStackTrace();
		}

	}

	public static void showAd(final Activity activity) {
		Log.v(TAG, "showAd()");
		// Both branches touch the UI, so they run on the UI thread and showAd can be called from
		// any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (AdcController.isInstance()) {
					Intent intent = new Intent(activity,
							AdcViewListActivity.class);
					activity.startActivity(intent);
					AdcConfig config = new AdcConfig();
				} else {
					ad.show();
				}
			}
		});
	}
}
