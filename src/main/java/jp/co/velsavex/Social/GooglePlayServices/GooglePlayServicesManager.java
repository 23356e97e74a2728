/*
 * Initialises the Play Games SDK and keeps a leaderboards client in doOnCreate. Later calls either
 * submit a score to the leaderboard chosen by category index, or open the list of all
 * leaderboards. doOnCreate must run first, because both of these calls use the client it sets; the
 * other lifecycle hooks do nothing.
 */
package jp.co.velsavex.Social.GooglePlayServices;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;

import jp.co.velsavex.HairBall.R;

/**
 * The game's leaderboards on Google Play Games. Each score category has its leaderboard id in the
 * leaderboard_ids array.
 */
public class GooglePlayServicesManager
{
    /**
     * Request code sent with the leaderboard screen; doOnActivityResult does nothing with the
     * result.
     */
    public static final int RC_LEADERBOARD_UI = 9004;
    private static LeaderboardsClient mLeaderboardsClient;

    public static void doOnCreate(Activity activity) {
        PlayGamesSdk.initialize(activity);
        mLeaderboardsClient = PlayGames.getLeaderboardsClient(activity);
    }

    public static void doOnStart(Activity activity) {
    }

    public static void doOnStop(Activity activity) {
    }

    public static void doOnDestroy(Activity activity) {
    }

    public static void doOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void pushAcomplishements(Activity activity, long score, int categoryNum) {
        // categoryNum indexes leaderboard_ids, so category 0 submits to the first id. An index
        // outside the array throws ArrayIndexOutOfBoundsException.
        String[] ids = activity.getResources().getStringArray(R.array.leaderboard_ids);
        mLeaderboardsClient.submitScore(ids[categoryNum], score);
    }

    public static void showWorldLeaderboard(final Activity activity) {
        mLeaderboardsClient.getAllLeaderboardsIntent().addOnSuccessListener(intent ->
                activity.startActivityForResult(intent, RC_LEADERBOARD_UI));
    }
}
