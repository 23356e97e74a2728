/*
 * Wraps the recommendation JSON, which is fetched once per instance in the constructor from the
 * recom_json_url string resource. The getters read its fields with fixed defaults.
 */
package jp.co.velsavex.Advertising;

import android.content.Context;

import org.json.JSONObject;

import jp.co.velsavex.HairBall.R;
import jp.co.velsavex.Net.Utils.SimpleHttpRequestHelper;

/**
 * The recommended app from the game's server, fetched once. Without an answer the flag is off.
 */
public class CheckRecomJson
{
    private final JSONObject mJson;

    public CheckRecomJson(Context context) {
        JSONObject json = SimpleHttpRequestHelper.getJSONObject(context.getString(R.string.recom_json_url));
        // A null result becomes an empty object, so every getter returns its default instead of
        // throwing.
        mJson = json != null ? json : new JSONObject();
    }

    public boolean checkFlg() {
        // Only the number 1 turns the flag on; 0, any other number or a missing flg reads as off.
        return mJson.optInt("flg", 0) == 1;
    }

    /** The advertised app's package name. */
    public String getScheme() {
        return mJson.optString("scheme", null);
    }

    public String getTitle() {
        return mJson.optString("title", "");
    }

    public String getUrl() {
        return mJson.optString("url", "");
    }
}
