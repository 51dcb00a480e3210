/*
 * Checks the saved-pictures flow from end to end. Two JPEGs are written into the app's folder on
 * external storage, and the list screen must show both. Tapping one finishes the list and starts
 * MyCreationActivity with that file, which must show the bitmap at its own width and share it as a
 * JPEG stream. Finally, a fresh list screen must close from its back control.
 */
package vallabex.tattooeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.tattoo.ImageGridAdapter;
import app.tattoo.MainLoop;

/** Job 12: the app folder's pictures are listed, a tap opens MyCreationActivity with that file, and Back closes the list. */
@RunWith(RobolectricTestRunner.class)
public class SavedPicturesTest {

    @Test
    public void listsAppFolderAndOpensTappedPicture() throws Exception {
        // The folder is named after the app_name string, the same folder the editor's save writes
        // into.
        File dir = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        dir.mkdirs();
        // Writes two JPEGs 20 pixels high, named Image-30.jpg and Image-40.jpg; their different
        // widths later tell which file the tapped picture came from.
        for (int width : new int[]{30, 40}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "Image-" + width + ".jpg"))) {
                Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        ViewSaveImage saved = Robolectric.setupActivity(ViewSaveImage.class);
        GridView grid = saved.findViewById(R.id.grid14);
        assertEquals(2, grid.getAdapter().getCount());
        // A second adapter built over three unrelated names must leave the grid's count at 2, so
        // the list an adapter shows belongs to that adapter alone.
        new ImageGridAdapter(saved, new ArrayList<>(Arrays.asList("a", "b", "c")));
        assertEquals(2, grid.getAdapter().getCount());
        // The order of the folder listing is not fixed, so the file behind position 1 is read from
        // the adapter; the expected width below is then chosen from that file's name.
        File tapped = new File((String) grid.getAdapter().getItem(1));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(saved.isFinishing());

        Intent next = shadowOf(saved).getNextStartedActivity();
        MyCreationActivity creation = Robolectric.buildActivity(MyCreationActivity.class, next).setup().get();
        ImageView picture = creation.findViewById(R.id.picture);
        int width = tapped.getName().equals("Image-30.jpg") ? 30 : 40;
        assertEquals(width, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        creation.findViewById(R.id.share).performClick();
        // The share click starts a chooser, and the real ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(creation).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(tapped), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A new list screen is needed here because the first one has already finished.
        ViewSaveImage again = Robolectric.setupActivity(ViewSaveImage.class);
        MainLoop.tapWordOn(again, R.id.back1234);
        assertTrue(again.isFinishing());
    }
}
