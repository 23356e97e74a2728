/*
 * Shows Twitter's authorization page, passed in the "URL" extra, in a WebView and watches for the
 * redirect to the configured callback URL. When that redirect arrives, it reads oauth_verifier
 * from the query, adds it to the launch intent and finishes with RESULT_OK, and
 * TwitterOAuthHelper.onActivityResult reads it from there.
 */
package jp.co.velsavex.Social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.velsavex.HairBall.R;

public class TwitterOAuthLogInActivity extends Activity {
	private static final String TAG = "TwitterOAuthLogInActivity";
	public static final String TWITTERWEB_VERIFIER = "oauth_verifier";

	private Intent mIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_webview);

		// The launch intent is kept so the result carries its original extras plus the verifier.
		mIntent = getIntent();
		String url = (String) mIntent.getExtras().get("URL");
		Log.d(TAG, "onCreate() url: " + url);

		WebViewClient client = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					final String url) {
				// リダイレクトの場合
				if (url.contains(getString(R.string.twitter_callback_url))) {
					// contains matches the callback URL anywhere in the URL. If the parameter is
					// absent, the verifier is null and the helper returns false.
					String oauthVerifier = Uri.parse(url).getQueryParameter(
							"oauth_verifier");
					Log.d(TAG, "shouldOverrideUrlLoading() url: " + url);
					Log.d(TAG, "shouldOverrideUrlLoading() oauthVerifier: "
							+ oauthVerifier);

					mIntent.putExtra(TWITTERWEB_VERIFIER, oauthVerifier);
					setResult(RESULT_OK, mIntent);
					finish();
					// Returning true stops the WebView from loading the callback URL itself.
					return true;
				} else {
					// コールバック以外のURLはそのままWebViewで読み込む
					return false;
				}
			}
		};
		WebView webview = findViewById(R.id.webview);
		webview.setWebViewClient(client);
		webview.loadUrl(url);
	}
}
