/*
 * Starts the app's launcher activity under Robolectric with native graphics and saves a PNG of its
 * screen. main runs the one test through JUnit and turns its result into the exit code. start asks
 * the package manager for this package's launch intent, loads the activity class it names, takes
 * it through setup, and draws its window's decor view into a bitmap.
 */
package asha.marcus.smartteleprompter.videocreator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's host: Robolectric starts the activity that the manifest marks MAIN/LAUNCHER and writes
 * what its screen shows to target/screen.png. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class COM_ASHA_TELEPROMPTER_Host {

    public static void main(String[] args) {
        // Exit code 0 when the test passed and 1 otherwise.
        System.exit(JUnitCore.runClasses(COM_ASHA_TELEPROMPTER_Host.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws if the launch component is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup creates, starts and resumes the activity, so the decor view is laid out and has a
        // size.
        View screen = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
        // The bitmap matches the laid-out screen; createBitmap throws if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/screen.png from " + launcher.getSimpleName());
    }
}
