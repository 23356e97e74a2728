package jp.co.velsavex.HairBall;

import android.graphics.Bitmap;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not a test; run as the README says): launches HairBall under Robolectric with the
 * game's server stand-in serving stubs/localserver/data, and saves the screen to target/.
 */
public class StartHairBall extends GameTestBase {
    static {
        serverDir = new File("stubs/localserver/data");
    }

    @Test
    public void start() throws Exception {
        launch();
        Bitmap screen = InstrumentationRegistry.getInstrumentation().getUiAutomation().takeScreenshot();
        File png = new File("target/hairball-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("HairBall started; screen saved to " + png.getAbsolutePath());
    }
}
