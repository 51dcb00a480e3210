package vallabex.tattooeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.tattoo.ExtrasKeys;

/** The text screen's side of job 9. */
@RunWith(RobolectricTestRunner.class)
public class AddTextScreenTest {

    static AddTattooTextActivity typed(String text) {
        AddTattooTextActivity screen = Robolectric.setupActivity(AddTattooTextActivity.class);
        ((EditText) screen.findViewById(R.id.open_edtxt)).setText(text);
        return screen;
    }

    @Test
    public void blankTextIsRefusedAndDoneWithoutFontReturnsEmptyFont() {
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
    public void fontAndColourReachPreviewAndResult() throws Exception {
        AddTattooTextActivity screen = typed("Ink");
        GridView fonts = screen.findViewById(R.id.open_stylegrid);
        TextView preview = screen.findViewById(R.id.open_txtsample);
        String[] files = screen.getAssets().list("english");
        assertEquals(files.length, fonts.getAdapter().getCount());
        fonts.performItemClick(fonts.getAdapter().getView(1, null, fonts), 1, 1);
        assertEquals("english/" + files[1], preview.getTag());
        assertNotSame(Typeface.DEFAULT, preview.getTypeface());

        screen.findViewById(R.id.open_opencolor).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.WHITE, preview.getCurrentTextColor());

        screen.findViewById(R.id.open_img_done).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("english/" + files[1], result.getStringExtra(ExtrasKeys.EXTRA_FONT));
        assertEquals(Color.WHITE, result.getIntExtra(ExtrasKeys.EXTRA_TEXT_COLOR, 0));
    }

    @Test
    public void cancelReturnsNothing() {
        AddTattooTextActivity screen = typed("Ink");
        screen.findViewById(R.id.open_cimg).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNull(shadowOf(screen).getResultIntent());
    }
}
