package jp.co.velsavex.HairBall;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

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
        View game = launch().getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        drawAt(canvas, game);
        Dialog news = ShadowDialog.getLatestDialog();
        if (news != null && news.isShowing()) {
            drawAt(canvas, news.getWindow().getDecorView());
        }
        File png = new File("target/hairball-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("HairBall started; screen saved to " + png.getAbsolutePath());
    }

    /** Draws a window's view where it stands on the screen. */
    private static void drawAt(Canvas canvas, View window) {
        int[] at = new int[2];
        window.getLocationOnScreen(at);
        canvas.save();
        canvas.translate(at[0], at[1]);
        window.draw(canvas);
        canvas.restore();
    }
}
