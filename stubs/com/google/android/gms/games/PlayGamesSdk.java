// Stand-in for Google Play Games (a sign-in and leaderboard service, not rebuilt): SDK set-up.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    /**
     * Empty here; the real call sets up Play Games.
     */
    public static void initialize(Context context) {
    }
}
