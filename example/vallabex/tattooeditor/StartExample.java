/*
 * Launches the app's launcher activity under Robolectric and saves a picture of its first screen
 * as a PNG. The launch intent comes from the package manager, and its component names the class to
 * build. The activity is driven through create, start and resume and made visible; then its
 * window's root view is drawn onto a bitmap, which native graphics mode fills with real pixels.
 */
package vallabex.tattooeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the phone would: Robolectric plays the device, the manifest's launcher activity is
 * opened and its screen is written to target/start-screen.png.
 * Run: mvn -B -ntp test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the lifecycle up to resume, and visible() attaches the window so the decor
        // view is measured and laid out. Without that, the bitmap below would get a zero size.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File out = new File("target", "start-screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // The quality argument has no effect on lossless PNG.
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Started " + launcher.getName() + "; its screen: " + out.getAbsolutePath());
    }
}
