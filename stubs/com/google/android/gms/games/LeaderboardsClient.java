// Stand-in for Google Play Games (a sign-in and leaderboard service, not rebuilt): keeps the submitted scores of this run and hands back the leaderboard screen's intent.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final Map<String, List<Long>> submittedScores = Collections.synchronizedMap(new HashMap<>());

    public void submitScore(String leaderboardId, long score) {
        // Scores are only kept in this static map for the running process; the real client sends
        // them to Play Games.
        submittedScores.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return new Task<>(new Intent(ACTION_SHOW_LEADERBOARDS));
    }
}
