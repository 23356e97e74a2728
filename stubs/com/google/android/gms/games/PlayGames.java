// Stand-in for Google Play Games (a sign-in and leaderboard service, not rebuilt): the clients of the signed-in player.
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }
}
