/*
 * Static holder for the scene tag and window size the game reports, read back through the getters.
 * It also makes the banner visible again on the UI thread.
 */
package jp.co.velsavex.Advertising;

import android.app.Activity;

import jp.co.velsavex.HairBall.HairBall;

/**
 * Keeps the scene and the window size that the game reports.
 */
public class SceneManager
{
    /**
     * getScene returns -1 until the first setScene call.
     */
    private static int mScene = -1;
    /**
     * Both sizes read 0 until setWindowSize is called.
     */
    private static float mWindowWidth;
    private static float mWindowHeight;

    public static void setScene(Activity activity, int sceneTag) {
        mScene = sceneTag;
    }

    public static int getScene() {
        return mScene;
    }

    public static void setWindowSize(Activity activity, float x, float y) {
        mWindowWidth = x;
        mWindowHeight = y;
    }

    public static float getWindowWidth() {
        return mWindowWidth;
    }

    public static float getWindowHeight() {
        return mWindowHeight;
    }

    // hideBanner keeps the banner hidden after the no-ads purchase.
    public static void setNativeBannerVisible(Activity activity) {
        // hideBanner changes views. runOnUiThread runs the change at once when already on the UI
        // thread, and otherwise posts it there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HairBall.hideBanner(false);
            }
        });
    }
}
