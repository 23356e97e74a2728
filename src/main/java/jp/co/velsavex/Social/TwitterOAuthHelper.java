/*
 * Signs the user in to Twitter with OAuth 1.0a through twitter4j and posts tweets, with an
 * optional image. get_AuthenticationURL fetches a request token and returns its authorization URL,
 * which TwitterOAuthLogInActivity shows. The verifier that activity returns reaches
 * onActivityResult, which trades it for an access token in Store_OAuth_verifier, saves the token
 * pair in SharedPreferences, and then calls Send_Tweet. Send_Tweet builds its own client from the
 * saved pair, so later posts need no new login until Logoff removes the pair. The request token is
 * held in mRequestToken, so get_AuthenticationURL must run on the same instance before the
 * verifier is stored.
 */
package jp.co.velsavex.Social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.velsavex.HairBall.R;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterOAuthHelper {

	public static final String SHARED_PREF_NAME = "twitter";
	public int TWITTER_AUTH = 1;
	private static final String TAG = "TwitterOAuthHelper";
	private Activity activity;

	/**
	 * Client configured with the consumer key and secret only. It is used for the request-token
	 * and access-token exchange, while posting uses a separate client.
	 */
	private Twitter twitter;
	/**
	 * Set only by get_AuthenticationURL and null until then. Store_OAuth_verifier reads it.
	 */
	private RequestToken mRequestToken;
	private SharedPreferences settings;
	public static final String TW_ACCTOKEN = "twitter_access_token2";
	public static final String TW_ACCTOKEN_SECRET = "twitter_access_token_secret2";

	/**
	 * Reads the consumer key, consumer secret and callback URL from string resources. The request
	 * token fetched at the end of this constructor is not kept, so get_AuthenticationURL still has
	 * to be called. A failed fetch is only logged.
	 */
	public TwitterOAuthHelper(Activity act) {
		activity = act;
		settings = activity.getSharedPreferences(SHARED_PREF_NAME,
				Context.MODE_PRIVATE);
		String consumerKey = activity.getString(R.string.twitter_consumer_key);
		String consumerSecret = activity
				.getString(R.string.twitter_consumer_secret);
		String callbackURL = activity
				.getString(R.string.twitter_callback_url);
		twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(consumerKey, consumerSecret);
		try {
			twitter.getOAuthRequestToken(callbackURL);
		} catch (TwitterException e) {
			Log.e(TAG, "TwitterException:" + e.toString());
		}
	}

	/**
	 * 認証ログイン済みかチェックします
	 */
	public boolean verify_logindata() {
		// Both keys must be present. If either is missing the result is false. The saved values
		// are not checked with Twitter.
		String accessToken = settings.getString(TW_ACCTOKEN, null);
		if (accessToken != null) {
			Log.d(TAG, "shrpref.isExist(TW_ACCTOKEN)-> true");
		} else {
			Log.d(TAG, "shrpref.isExist(TW_ACCTOKEN)-> false");
			return false;
		}
		String token_secret = settings.getString(TW_ACCTOKEN_SECRET, null);
		if (token_secret != null) {
			Log.d(TAG, "shrpref.isExist(TW_ACCTOKEN_SECRET)-> true");
		} else {
			Log.d(TAG, "shrpref.isExist(TW_ACCTOKEN_SECRET)-> false");
			return false;
		}
		return true;
	}

	/**
	 * Each call fetches a new request token and replaces the previous one, so the verifier passed
	 * later must come from authorizing the URL returned by the most recent call.
	 */
	public String get_AuthenticationURL() throws TwitterException {
		String callbackURL = activity
				.getString(R.string.twitter_callback_url);
		mRequestToken = twitter.getOAuthRequestToken(callbackURL);
		return mRequestToken.getAuthorizationURL();
	}

	/**
	 * アクセストークンを保存します
	 * 
	 * @param oauthVerifier
	 *            OAuth 1.0A verifier
	 */
	public void Store_OAuth_verifier(String oauthVerifier) throws TwitterException {
		AccessToken accessToken = twitter.getOAuthAccessToken(mRequestToken, oauthVerifier);

		SharedPreferences.Editor editor = settings.edit();
		editor.putString(TW_ACCTOKEN, accessToken.getToken());
		editor.putString(TW_ACCTOKEN_SECRET, accessToken.getTokenSecret());
		// commit writes synchronously, so verify_logindata and Send_Tweet see the new pair as soon
		// as this returns.
		editor.commit();
	}

	/**
	 * Removes only the saved token pair. The twitter client and mRequestToken are left as they
	 * are.
	 */
	public void Logoff() {
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(TW_ACCTOKEN);
		editor.remove(TW_ACCTOKEN_SECRET);
		editor.commit();
	}

	/**
	 * requestCode is not examined. The steps run in this order: result code, verifier, token
	 * exchange, then tweetText. A null tweetText therefore still stores the login but returns
	 * false.
	 */
	public boolean onActivityResult(int requestCode, int resultCode,
			Intent data, String tweetText, String imageAssetsPath) {
		boolean ret = false;
		Log.d(TAG, "onActivityResult() ... Start");
		if (resultCode != Activity.RESULT_OK) {
			Log.d(TAG, "onActivityResult() ... work break!! not response :"
					+ resultCode);
			return false;
		}
		// TwitterOAuthLogInActivity returns its launch intent with the verifier added, so extras
		// are present on RESULT_OK. The verifier is null when the callback URL had no
		// oauth_verifier parameter.
		String oauthverifier = (String) data.getExtras().get(
				TwitterOAuthLogInActivity.TWITTERWEB_VERIFIER);
		if (oauthverifier == null) {
			Log.d(TAG,
					"onActivityResult() ... work break!! oauthVerifier is null");
			return false;
		}
		Log.d(TAG, "oauthVerifier -> " + oauthverifier);

		try {
			Store_OAuth_verifier(oauthverifier);
		} catch (TwitterException e) {
			Log.d(TAG, "onActivityResult() ... work break!! " + e);
			return false;
		}

		if (tweetText == null) {
			Log.d(TAG, "onActivityResult() ... work break!! tweet-text is null");
			return false;
		}

		ret = Send_Tweet(tweetText, imageAssetsPath);
		if (ret) {
			Log.d(TAG, "onActivityResult() ... tweet!!");
		}

		return ret;
	}

	/**
	 * ツイートを投稿します
	 * 
	 * @param tweetText
	 *            ツイート本文
	 * @return true:投稿完了
	 */
	public boolean Send_Tweet(String tweetText) {
		return Send_Tweet(tweetText, null);
	}

	/**
	 * ツイートを投稿します
	 * 
	 * @param tweetText
	 *            ツイート本文
	 * @param imagePath
	 *            画像ファイル
	 * @return true:投稿完了
	 */
	public boolean Send_Tweet(String tweetText, String imagePath) {
		Log.d(TAG, "Tweet Send_Tweet ... started");
		boolean succes_flag = false;

		// The token pair is read from preferences on every call, so a preceding
		// Store_OAuth_verifier or Logoff takes effect immediately.
		String access_token = settings.getString(TW_ACCTOKEN, null);
		String access_token_sec = settings.getString(TW_ACCTOKEN_SECRET, null);
		Log.e(TAG, "accessToken= " + (access_token != null ? "****" : null));
		Log.e(TAG, "accessTokenSecret= "
				+ (access_token_sec != null ? "****" : null));

		if (access_token != null && access_token_sec != null) {
			// Twitterアカウントの情報を設定
			ConfigurationBuilder conf = new ConfigurationBuilder()
					.setOAuthConsumerKey(
							activity.getString(R.string.twitter_consumer_key))
					.setOAuthConsumerSecret(
							activity.getString(R.string.twitter_consumer_secret))
					.setOAuthAccessToken(access_token)
					.setOAuthAccessTokenSecret(access_token_sec);

			// A new client is built for each call from the consumer credentials plus the saved
			// pair. It does not depend on the twitter field or on mRequestToken.
			TwitterFactory tf = new TwitterFactory(conf.build());
			Twitter client = tf.getInstance();
			StatusUpdate status_upd = new StatusUpdate(tweetText);
			if (imagePath != null) {
				// imagePath is first looked up as an asset; on IOException it is retried as a
				// filesystem path.
				try {
					// AssetManager.open throws IOException when the path is not an asset, which
					// sends control to the filesystem branch in the outer catch.
					InputStream inst = activity.getAssets().open(imagePath);
					Bitmap bmp = BitmapFactory.decodeStream(inst);
					int width = bmp.getWidth();
					int height = bmp.getHeight();
					Matrix mtrx = new Matrix();
					// Halves both dimensions, for example 1080x1920 becomes 540x960, before the
					// image is saved as JPEG at quality 100.
					mtrx.setScale(0.5f, 0.5f);
					Bitmap resizeimage = Bitmap
							.createBitmap(bmp, 0, 0, width, height, mtrx, true);
					File picturesDir = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);// ディレクトリの取得
					// The file name is fixed, so each image tweet overwrites the previous
					// screenshot.jpeg in the public Pictures directory.
					File f = new File(picturesDir, "screenshot.jpeg");

					if (picturesDir.exists() == false) {
						picturesDir.mkdir();
					}

					try {
						FileOutputStream fos = new FileOutputStream(f);
						resizeimage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();
					} catch (IOException e) {
						Log.e("TwitterShare", "IOE:" + e.toString());
						// If the resized image cannot be saved, the method returns false without
						// posting anything.
						return false;
					}
					status_upd.setMedia(f);
				} catch (IOException exception) {
					// Repeats the asset branch's resize-and-save steps, but decodes the image from
					// imagePath as a filesystem path.
					Bitmap bmp = BitmapFactory.decodeFile(imagePath);
					int width = bmp.getWidth();
					int height = bmp.getHeight();
					Matrix mtrx = new Matrix();
					mtrx.setScale(0.5f, 0.5f);
					Bitmap resizeimage = Bitmap
							.createBitmap(bmp, 0, 0, width, height, mtrx, true);
					File picturesDir = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);// ディレクトリの取得
					File f = new File(picturesDir, "screenshot.jpeg");

					if (picturesDir.exists() == false) {
						picturesDir.mkdir();
					}

					try {
						FileOutputStream fos = new FileOutputStream(f);
						resizeimage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();
					} catch (IOException e) {
						Log.e("TwitterShare", "IOE:" + e.toString());
						return false;
					}
					status_upd.setMedia(f);
				}

			}
			// ツイートする
			try {
				// This is the network post. A TwitterException returns false, and the only failure
				// feedback is the log.
				client.updateStatus(status_upd);
			} catch (TwitterException e) {
				Log.d(TAG, "Error Tweet Not Sent!! ... " + e);
				return false;
			}

			// true means updateStatus returned without throwing.
			succes_flag = true;
			Log.d(TAG, "Tweet Sent!! ... OK");
		} else {
			Log.d(TAG, "Error Tweet Not Sent!! ... FAIL");
			// A Toast must be shown on the UI thread, so it is posted there, which lets Send_Tweet
			// run on a worker thread. Only this missing-token path shows a Toast.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "Tweetに失敗しました",
							Toast.LENGTH_SHORT).show();
				}
			});
		}

		return succes_flag;
	}
}
