package com.jalbenia.wisdomteavel.wisdomteavel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.jalbenia.wisdomteavel.wisdomteavel.ui.MainActivity;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on its host: with the server replacement running, Robolectric creates MyApplication and the launcher
 * MainActivity as Android would, lets the home tab load, saves a screenshot (args[0], default app/target/start-screen.png) and
 * prints the texts the screen shows.
 */
public final class AppLauncher {
    /**
     * The path is relative to the working directory.
     */
    static String screenshot = "target/start-screen.png";

    public static void main(String[] args) {
        if (args.length > 0) screenshot = args[0];
        // The test runs through JUnit because only the Robolectric runner sets up the Android
        // environment.
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit code is 0 only when the test passed. Exiting also ends any threads still
        // running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start extends AppTest {
        @Test
        public void start() throws Exception {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View screen = activity.getWindow().getDecorView();
            // Gives the home tab's requests three seconds to answer and render.
            settle(3000);
            // Uses the decor view's laid-out size; with w360dp, h640dp and xhdpi this is about
            // 720×1280 px.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + new java.io.File(screenshot).getAbsolutePath());
            System.out.println("Texts: " + texts(screen));
        }
    }
}
