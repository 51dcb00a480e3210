/*
 * Checks the photo picker against a fake media store. MediaProvider is registered at the "media"
 * authority, which the platform's MediaStore URIs use, and serves rows that setUp fills with three
 * images. Two are in "Camera" and one, the newest, is in "Screenshots". The tests open a bucket,
 * move back through the screens, keep the selection to a single image, and send the chosen photo
 * through UCrop into the editor. tap and back imitate a real finger and a hardware back key, so
 * the Gallery's own gesture and key handling decide the result.
 */
package vallabex.tattooeditor.mediapicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.tattoo.ExtrasKeys;
import app.tattoo.MainLoop;
import app.tattoo.utils.SelectedImage;
import vallabex.tattooeditor.R;
import vallabex.tattooeditor.TattooMainEditor;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** The device's media store: {bucket, path} rows, oldest first, a fresh cursor per query. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so the provider instance that Robolectric creates sees the rows the test adds;
         * setUp clears it first, so every test starts with the same three images.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String[] row : rows) {
                // When selection arguments are given, the first one is read as a bucket name and
                // only that bucket's rows are kept; with no arguments, every row is returned.
                if (args != null && !args[0].equals(row[0])) continue;
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    // "_data" gives the path, "_display_name" the file name, and any other column
                    // the bucket name. For example, the row {"Camera", ".../red.png"} yields
                    // ".../red.png", "red.png" and "Camera".
                    values[i] = columns[i].equals("_data") ? row[1]
                            : columns[i].equals("_display_name") ? new File(row[1]).getName() : row[0];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    String red, blue;
    Gallery gallery;

    @Before
    public void setUp() throws Exception {
        // Registered before any rows are added or the Gallery is built, so the Gallery's first
        // queries already reach this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        MediaProvider.rows.clear();
        red = image("Camera", "red.png", 200, 100, Color.RED);
        blue = image("Camera", "blue.png", 100, 200, Color.BLUE);
        // The images are added oldest first, so green in Screenshots is the newest; the Gallery
        // then shows Screenshots first and Camera second.
        image("Screenshots", "green.png", 50, 50, Color.GREEN);
        gallery = Robolectric.buildActivity(Gallery.class).setup().visible().get();
        // Buckets load in the background, so setUp waits until both bucket tiles are laid out.
        assertTrue(MainLoop.until(() -> gallery.bucketRecycler.getChildCount() == 2));
    }

    String image(String bucket, String name, int w, int h, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the bucket and the path are stored; query derives the display name from the path.
        MediaProvider.rows.add(new String[]{bucket, file.getPath()});
        return file.getPath();
    }

    /** A finger's tap at the centre of the list's index-th child, apart from the last (no double tap), then a layout pass. */
    static void tap(RecyclerView list, int index) {
        // The 400 ms gap keeps this tap from pairing with the previous one into a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View child = list.getChildAt(index);
        // Child left and top are relative to the list, the same space the list reads its touch
        // events in.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger is lifted 50 ms after it goes down, well within a tap; the 50 ms idle that
        // follows lets the click and the layout it triggers run.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    void back() {
        // Sends a full press, key down and then key up, as a hardware back key would.
        gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Opens "Camera", the second bucket: the newest image's bucket comes first. */
    void openCamera() throws InterruptedException {
        tap(gallery.bucketRecycler, 1);
        // Camera holds two images, so the detail grid must show two children once it has loaded.
        assertTrue(MainLoop.until(() -> gallery.detailRecycler.getChildCount() == 2));
    }

    @Test
    public void bucketsOpenInto3ColumnsAndBackReturns() throws Exception {
        assertEquals(2, ((GridLayoutManager) gallery.bucketRecycler.getLayoutManager()).getSpanCount());
        assertEquals("Screenshots", ((TextView) gallery.bucketRecycler.getChildAt(0).findViewById(R.id.bucket_name)).getText().toString());
        openCamera();
        TextView title = gallery.findViewById(R.id.tb_title);
        assertEquals("Camera", title.getText().toString());
        assertEquals(View.GONE, gallery.bucketRecycler.getVisibility());
        assertEquals(3, ((GridLayoutManager) gallery.detailRecycler.getLayoutManager()).getSpanCount());
        // Inside a bucket the newest image comes first: blue was added after red.
        assertEquals(List.of(blue, red), gallery.detailPaths);
        back();
        assertEquals(View.VISIBLE, gallery.bucketRecycler.getVisibility());
        assertEquals(View.GONE, gallery.detailRecycler.getVisibility());
        assertEquals("Select Image", title.getText().toString());
        // The first back returns from the detail grid to the buckets; the second finishes the
        // Gallery.
        back();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void oneImageAtATime() throws Exception {
        gallery.findViewById(R.id.select).performClick();
        assertEquals("please select atleast one image", ShadowToast.getTextOfLatestToast());
        openCamera();
        // Index 0 is blue and index 1 is red, matching detailPaths.
        tap(gallery.detailRecycler, 0);
        tap(gallery.detailRecycler, 1);
        assertEquals("can't select more than 1 image", ShadowToast.getTextOfLatestToast());
        // The second tap is refused with a toast, and the earlier selection stays.
        assertEquals(List.of(blue), gallery.selectedPaths);
        assertTrue(MainLoop.until(() -> gallery.selectedRecycler.getChildCount() == 1));
        // Removing the only selected image from the strip frees the one slot, so the next tap on
        // red succeeds.
        gallery.selectedRecycler.getChildAt(0).findViewById(R.id.delete_img).performClick();
        assertTrue(MainLoop.until(() -> gallery.selectedRecycler.getChildCount() == 0));
        tap(gallery.detailRecycler, 1);
        assertEquals(List.of(red), gallery.selectedPaths);
        // The selection is also published in SelectedImage.path.
        assertEquals(red, SelectedImage.path);
    }

    @Test
    public void cropOpensEditorWithScaledPhoto() throws Exception {
        openCamera();
        // Index 1 is red.png, whose 200 x 100 size gives the 2:1 check below.
        tap(gallery.detailRecycler, 1);
        gallery.findViewById(R.id.select).performClick();
        IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // Hands UCrop's result straight back to the Gallery, which then starts the editor.
        shadowOf(gallery).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals(TattooMainEditor.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        // red.png is 200 x 100: it fills the width and keeps its 2:1 shape
        Bitmap photo = ExtrasKeys.originalBitmap;
        assertEquals((int) gallery.imageWidth, photo.getWidth());
        // The height is imageWidth / 2 rounded, because a 2:1 image scaled to width imageWidth is
        // half that high.
        assertEquals(Math.round(gallery.imageWidth / 2), photo.getHeight());
        int pixel = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        // The colour checks use a margin because scaling can shift the pixel values slightly.
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
    }
}
