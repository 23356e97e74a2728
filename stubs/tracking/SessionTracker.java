// Stand-in for the session tracking SDK (a tracking service, not rebuilt): plain.
package tracking;

import android.content.Context;

public class SessionTracker {
    private static SessionTracker instance;

    public static synchronized SessionTracker getInstance(Context context, String key) {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    public void startSession() {
    }
}
