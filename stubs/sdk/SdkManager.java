// Stand-in for the publisher's SDK manager (an outside service, not rebuilt): plain.
package sdk;

import android.app.Activity;

public class SdkManager {
    public static void setVersion(String version) {
    }

    public static void init(Activity activity, String apiKey, String secret) {
    }
}
