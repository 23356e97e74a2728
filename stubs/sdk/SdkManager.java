// Stand-in for the publisher's SDK manager (an outside service, not rebuilt): keeps what it is given.
package sdk;

import android.app.Activity;

public class SdkManager {
    private static String version;
    private static Activity activity;

    public static void setVersion(String v) {
        version = v;
    }

    public static void init(Activity act, String apiKey, String secret) {
        activity = act;
    }
}
