// Stand-in for the session tracking SDK (a tracking service, not rebuilt): counts started sessions.
package tracking;

import android.content.Context;

public class SessionTracker {
    private static SessionTracker instance;
    private int sessions;

    public static synchronized SessionTracker getInstance(Context context, String key) {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    public void startSession() {
        sessions++;
    }

    public int getSessionCount() {
        return sessions;
    }
}
