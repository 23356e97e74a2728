/*
 * Base for the HairBall Robolectric tests. Before each test it starts the two local servers on
 * fixed ports 18080 and 18081 and clears the recorded game callbacks. launch builds the activity
 * and takes it through its lifecycle up to resumed, then drains the main looper.
 */
package jp.co.velsavex.HairBall;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.Looper;

import localserver.GameServer;
import localserver.TwitterApiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/** Launches HairBall as the launcher would, with the stand-in servers of stubs/ on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /** Where the game's server stand-in takes its JSON files from. */
    protected static File serverDir;
    /**
     * Holds the activity from the latest launch; each launch replaces it.
     */
    protected ActivityController<HairBall> controller;

    @Before
    public void startServers() throws Exception {
        // Created once per test process and kept between tests, so a JSON file written by one test
        // stays until that test deletes it.
        if (serverDir == null) {
            serverDir = Files.createTempDirectory("gameserver").toFile();
        }
        GameServer.start(18080, serverDir);
        TwitterApiServer.start(18081);
        GameShadows.told.clear();
    }

    /** Installs the package's certificate (as an installer would), launches and lets the looper settle. */
    protected HairBall launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Gives the package a signature before launch, so code that reads the app's signatures
        // finds one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("01")};
        controller = Robolectric.buildActivity(HairBall.class).setup();
        // Work posted during launch, such as runOnUiThread runnables, runs here before the
        // activity is returned.
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static SharedPreferences prefs(HairBall activity) {
        return activity.getPreferences(Context.MODE_PRIVATE);
    }
}
