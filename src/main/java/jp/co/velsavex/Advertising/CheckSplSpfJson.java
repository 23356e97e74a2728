/*
 * On each call, fetches the news JSON from the news_json_url string resource and returns its
 * news_type field as a string.
 */
package jp.co.velsavex.Advertising;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

import jp.co.velsavex.HairBall.R;
import jp.co.velsavex.Net.Utils.SimpleHttpRequestHelper;

/**
 * Asks the game's server which news to show at launch.
 */
public class CheckSplSpfJson
{
    /** The type when the server gives none: no news is shown. */
    public static final String NEWS_NONE = "0";

    public static String getNewsType() {
        Context context = Cocos2dxActivity.getContext();
        JSONObject json = SimpleHttpRequestHelper.getJSONObject(context.getString(R.string.news_json_url));
        // A failed fetch and a JSON without news_type both yield NEWS_NONE.
        if (json == null) {
            return NEWS_NONE;
        }
        return json.optString("news_type", NEWS_NONE);
    }
}
