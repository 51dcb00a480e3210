/*
 * Drives AddTattooTextActivity through its done and cancel controls and checks what it returns. A
 * blank entry must be refused with a toast and leave the screen open. Typed text must appear in
 * the sample view and come back under EXTRA_TEXT with RESULT_OK, and with an empty EXTRA_FONT when
 * no font was picked. Cancel must finish with RESULT_CANCELED and no result intent.
 */
package vallabex.tattooeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.tattoo.ExtrasKeys;
import app.tattoo.MainLoop;

/** The text screen's side of job 9. */
@RunWith(RobolectricTestRunner.class)
public class AddTextScreenTest {

    /**
     * Starts the screen fully and types the given text into its entry field.
     */
    static AddTattooTextActivity typed(String text) {
        AddTattooTextActivity screen = Robolectric.setupActivity(AddTattooTextActivity.class);
        ((EditText) screen.findViewById(R.id.open_edtxt)).setText(text);
        return screen;
    }

    @Test
    public void blankTextIsRefusedAndDoneWithoutFontReturnsEmptyFont() {
        // Two spaces count as blank, so text made only of whitespace must be rejected.
        AddTattooTextActivity screen = typed("  ");
        screen.findViewById(R.id.open_img_done).performClick();
        assertEquals("Please enter Text First!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.open_edtxt)).setText("Ink");
        assertEquals("Ink", ((TextView) screen.findViewById(R.id.open_txtsample)).getText().toString());
        screen.findViewById(R.id.open_img_done).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Ink", result.getStringExtra(ExtrasKeys.EXTRA_TEXT));
        assertEquals("", result.getStringExtra(ExtrasKeys.EXTRA_FONT));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelReturnsNothing() {
        AddTattooTextActivity screen = typed("Ink");
        // Taps the word next to the cancel control through the window, as a finger would, rather
        // than clicking the control itself.
        MainLoop.tapWordOn(screen, R.id.open_cimg);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(shadowOf(screen).getResultIntent());
    }
}
