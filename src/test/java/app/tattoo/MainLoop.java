/*
 * Test helpers for a paused main looper. One polls a condition while advancing the looper; the
 * other sends a real down and up touch pair through an activity's window.
 */
package app.tattoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the paused main looper: waits on it, and taps as a finger would. */
public class MainLoop {
    /** Idles the paused main looper until done holds, for at most 10 s. */
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        // Real sleeps between 20 ms looper steps give background threads time to post their
        // results. After 10 s of wall time the method gives up and returns false.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** A finger's tap, through the activity's window, at the centre of the word on a control (the TextView beside it in its frame). */
    public static void tapWordOn(Activity activity, int controlId) {
        View word = ((ViewGroup) activity.findViewById(controlId).getParent()).getChildAt(1);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Dispatching through the activity uses normal hit-testing, unlike performClick. For
        // example, an 80x40 word at (100, 200) in the window is tapped at (140, 220).
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A click fires from the up event as a posted message, so the looper is idled to run it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
