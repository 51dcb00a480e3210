/*
 * Checks that the launcher's two buttons each start the expected screen. The started screen is
 * then built from that very intent and must not finish during its own setup. For the Gallery, the
 * test also waits until its bucket list has an adapter, so the background bucket loading ends
 * inside this test and does not run into the next one.
 */
package vallabex.tattooeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.tattoo.MainLoop;
import vallabex.tattooeditor.mediapicker.Gallery;

/** Job 1: the launcher's two buttons open the photo picker and the saved pictures. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Buttons and screens are paired by index, so the two arrays must list them in the same
        // order.
        int[] buttons = {R.id.pickPhoto, R.id.myPictures};
        List<Class<? extends Activity>> screens = Arrays.asList(Gallery.class, ViewSaveImage.class);
        for (int i = 0; i < 2; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
            // Building from the captured intent, rather than a fresh one, checks that the screen
            // copes with exactly what the launcher sends.
            Activity screen = Robolectric.buildActivity(screens.get(i), started).setup().get();
            assertFalse(screen.isFinishing());
            if (screen instanceof Gallery) {
                // let the picker's bucket loading finish inside this test
                assertTrue(MainLoop.until(() -> ((Gallery) screen).bucketRecycler.getAdapter() != null));
            }
        }
    }
}
