/*
 * Starts StandInServer with the folder src/test/resources/standin and the file
 * target/standin-sent.jsonl. It then finds the launcher activity through the package manager's
 * launch intent and runs it through Robolectric's lifecycle. Its main looper gets about three
 * seconds of work before the decor view is drawn into a PNG.
 */
package co.ralrarex.hamsafar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The host's start of the app (not a test): the stand-in server, the manifest's launcher activity,
 * a few seconds of its main looper, and its screen saved to target/screen.png.
 * Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer.start(new File("src/test/resources/standin"), new File("target/standin-sent.jsonl"));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name is resolved by reflection, so whatever activity the manifest marks as
        // launcher is the one started.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Thirty rounds of 100 ms: idleFor advances Robolectric's clock and runs due main-looper
        // tasks, while sleep gives real background threads time to finish.
        for (int i = 0; i < 30; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        View decor = activity.getWindow().getDecorView();
        // Native graphics mode makes draw render real pixels into the ARGB bitmap; after setup the
        // decor view already has its size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality value 100 has no effect on the output.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
