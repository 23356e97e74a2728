/*
 * Fetches a URL over HttpURLConnection with its default GET request and returns the response body
 * as a string, or parses that body into a JSONObject. getJSONObject delegates to getString and
 * only parses what it returns. Failures in either step are logged, not thrown, and show up as a
 * null result.
 */
package jp.co.velsavex.Net.Utils;

import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleHttpRequestHelper {
	private static final String TAG = "SimpleHttpHelper";

	/**
	 * Returns null both when the fetch fails and when the body is not valid JSON, so callers
	 * cannot tell the two cases apart.
	 */
	public static JSONObject getJSONObject(String url) {
		JSONObject ret = null;
		String jsonStr = getString(url);
		if (jsonStr != null) {
			try {
				ret = new JSONObject(jsonStr);
			} catch (JSONException e) {
				Log.e(TAG, "JSONException:" + e.toString());
			}
		}
		return ret;
	}

	public static String getString(String url) {
		String jsonStr = null;
		// Replaces the calling thread's StrictMode policy with one that permits everything, so the
		// blocking network call below raises no policy violation even on the main thread. The
		// relaxed policy stays on that thread after this method returns.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		try {
			URL u = new URL(url);
			HttpURLConnection httpURLConnection = null;
			try {
				httpURLConnection = (HttpURLConnection) u.openConnection();
				int responseCode = httpURLConnection.getResponseCode();
				if (responseCode != HttpURLConnection.HTTP_OK) {
					Log.d(TAG,
							"httpURLConnection.getResponseCode() > "
									+ responseCode);
					return jsonStr;
				}
				BufferedReader br = new BufferedReader(new InputStreamReader(
						httpURLConnection.getInputStream()));
				StringBuilder responseString = new StringBuilder();
				String readLine;
				// readLine drops line terminators, so the lines are joined with nothing between
				// them: a body "a\nb" becomes "ab". This still parses as JSON, but newlines in
				// plain text are lost.
				while ((readLine = br.readLine()) != null) {
					responseString.append(readLine);
				}
				br.close();
				jsonStr = responseString.toString();
			} catch (ProtocolException e) {
				Log.e(TAG, "ProtocolException:" + e.toString());
				e.printStackTrace();
			} catch (IOException e) {
				Log.e(TAG, "IOException:" + e.toString());
				e.printStackTrace();
			} finally {
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
			}
		} catch (MalformedURLException e) {
			Log.e(TAG, "MalformedURLException:" + e.toString());
			e.printStackTrace();
		}
		return jsonStr;
	}
}
