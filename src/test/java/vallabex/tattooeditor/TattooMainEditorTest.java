/*
 * Drives TattooMainEditor as if the Gallery had just opened it, with a 200 x 100 red photo in
 * ExtrasKeys.originalBitmap. Each test walks one job through the real child activities: it
 * captures the intent the editor starts, builds that activity from it, and hands its result back
 * with returnTo. Work the editor posts or runs in the background is waited for by draining the
 * main looper or through MainLoop.until. Native graphics mode is used so that bitmaps, JPEG
 * encoding and pixel reads behave as on a device. Static state such as the interstitial ad URL and
 * the ImageLoader is reset around every test.
 */
package vallabex.tattooeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.tattoo.ExtrasKeys;
import app.tattoo.MainLoop;
import app.tattoo.InterstitialLoader;
import app.tattoo.text.TextStickerBuilder;
import houseads.HouseAdServer;
import vallabex.tattooeditor.textstickervi.StickerView;

/** The editor's jobs (5-11, 14), each from the editor as Gallery leaves it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TattooMainEditorTest {
    ActivityController<TattooMainEditor> controller;
    TattooMainEditor editor;
    FrameLayout frame;

    @Before
    public void setUp() {
        // GPUImage (made in onCreate) asks for OpenGL ES 2.0.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        // This must be set before the activity is built, because the editor takes its photo from
        // here; the 2:1 shape is what the save test later measures.
        ExtrasKeys.originalBitmap = solid(200, 100, Color.RED);
        // Clears any ad left by an earlier test, so that a save starts the share screen alone
        // unless a test loads an ad itself.
        InterstitialLoader.adUrl = null;
        // The controller is kept so that job8 can destroy the activity and check the wake lock
        // afterwards.
        controller = Robolectric.buildActivity(TattooMainEditor.class).setup();
        editor = controller.get();
        frame = editor.findViewById(R.id.fl_Editor123);
        idle();
    }

    @After
    public void tearDown() {
        InterstitialLoader.adUrl = null;
        // Guarded because not every test makes the editor initialise the loader.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an event at the given coordinates and sends it straight to the view, then drains the
     * main looper so that any work posted by the handler runs before the next check.
     */
    static void touch(View v, int action, float rawX, float rawY) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, rawX, rawY, 0));
        idle();
    }

    /** Hands the result of a started activity back to its caller. */
    void returnTo(Activity caller, IntentForResult request, Activity started) {
        // Passes the started activity's result code and data to the caller through its shadow, as
        // the framework would when that activity finishes, then drains the looper.
        shadowOf(caller).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }

    ClipSticker addSticker() {
        // addTattooSticker builds its sticker from tattooDrawable, so a 50 x 50 blue drawable is
        // set first; the empty intent stands in for the picker's result data.
        editor.tattooDrawable = new BitmapDrawable(editor.getResources(), solid(50, 50, Color.BLUE));
        editor.addTattooSticker(new Intent());
        idle();
        // The new sticker is appended last, after the children the frame already has.
        return (ClipSticker) frame.getChildAt(frame.getChildCount() - 1);
    }

    Bitmap photo() {
        return ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap();
    }

    void save() throws InterruptedException {
        editor.findViewById(R.id.save1).performClick();
        // The save finishes asynchronously, so the test waits until the editor has queued its next
        // activity.
        assertTrue(MainLoop.until(() -> shadowOf(editor).peekNextStartedActivity() != null));
    }

    @Test
    public void job5_pickedTattooBecomesStickerAndBackAddsNone() {
        editor.findViewById(R.id.SelectTattoos).performClick();
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        TattooSelectedActivity picker = Robolectric.buildActivity(TattooSelectedActivity.class, request.intent).setup().get();
        ((NavigationView) picker.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.category2, 0);
        idle();
        shadowOf(picker.stickerGrid).performItemClick(0);
        assertTrue(picker.isFinishing());
        returnTo(editor, request, picker);
        // Three children means exactly one sticker was added next to the two views the frame
        // already had.
        assertEquals(3, frame.getChildCount());
        ClipSticker sticker = (ClipSticker) frame.getChildAt(2);
        assertEquals(picker.hairNames[0], ExtrasKeys.selectedHair);
        assertNotNull(editor.tattooDrawable);
        // The sticker shows the very drawable the editor kept, not a copy.
        assertSame(editor.tattooDrawable, sticker.stickerImage.getDrawable());

        editor.findViewById(R.id.SelectTattoos).performClick();
        request = shadowOf(editor).getNextStartedActivityForResult();
        picker = Robolectric.buildActivity(TattooSelectedActivity.class, request.intent).setup().get();
        picker.onBackPressed();
        returnTo(editor, request, picker);
        // A back press in the picker returns without a pick, so the frame still has three
        // children.
        assertEquals(3, frame.getChildCount());
    }

    @Test
    public void job6_stickerHandlesMoveResizeZoomTurnFlipAndClose() {
        ClipSticker s = addSticker();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) s.getLayoutParams();
        // Worked trace: the first move shifts the margins by (10 - left, 20 - top), so they land
        // on (10, 20). The right handle moved 20 px adds 40 to the width and moves the left edge
        // out by 20, from 10 to -10. The bottom handle does the same, taking top from 20 to 0.
        // Zoom then adds 60 more, giving w + 100. The height check also uses w, so it needs the
        // sticker to start square.
        int w = s.getWidth(), h = s.getHeight();
        // Drag: the corner follows the finger to (10, 20).
        touch(s.stickerImage, MotionEvent.ACTION_DOWN, 0, 0);
        touch(s.stickerImage, MotionEvent.ACTION_MOVE, 10 - lp.leftMargin, 20 - lp.topMargin);
        assertEquals(10, lp.leftMargin);
        assertEquals(20, lp.topMargin);
        // Right and bottom handles grow the sides evenly about the centre.
        touch(s.rightButton, MotionEvent.ACTION_DOWN, 0, 0);
        touch(s.rightButton, MotionEvent.ACTION_MOVE, 20, 0);
        touch(s.bottomButton, MotionEvent.ACTION_DOWN, 0, 0);
        touch(s.bottomButton, MotionEvent.ACTION_MOVE, 0, 20);
        assertEquals(w + 40, s.getWidth());
        assertEquals(h + 40, s.getHeight());
        assertEquals(-10, lp.leftMargin);
        assertEquals(0, lp.topMargin);
        // Zoom: 30 px along the width axis adds 60 to both sides.
        touch(s.zoomButton, MotionEvent.ACTION_DOWN, 0, 0);
        touch(s.zoomButton, MotionEvent.ACTION_MOVE, 30, 0);
        assertEquals(w + 100, s.getWidth());
        assertEquals(w + 100, s.getHeight());
        // Rotate: from right of the centre to below it is a quarter turn clockwise.
        int[] at = new int[2];
        frame.getLocationOnScreen(at);
        // The sticker's centre in screen coordinates: the frame's origin, plus the sticker's
        // margins, plus half its size.
        int cx = at[0] + lp.leftMargin + s.getWidth() / 2, cy = at[1] + lp.topMargin + s.getHeight() / 2;
        // The press starts 50 px to the right of the centre, at angle 0, and the move ends 50 px
        // below it; with y pointing down, that is a turn of +90 degrees.
        touch(s.rotateButton, MotionEvent.ACTION_DOWN, cx + 50, cy);
        touch(s.rotateButton, MotionEvent.ACTION_MOVE, cx, cy + 50);
        assertEquals(90f, s.getRotation(), 0f);
        s.flipButton.performClick();
        assertEquals(-1f, s.stickerImage.getScaleX(), 0f);
        s.flipButton.performClick();
        assertEquals(1f, s.stickerImage.getScaleX(), 0f);
        // A tap while frozen does nothing, and the next one still mirrors.
        s.setFreeze(true);
        s.flipButton.performClick();
        s.setFreeze(false);
        s.flipButton.performClick();
        assertEquals(-1f, s.stickerImage.getScaleX(), 0f);
        // An image set with no colour chosen shows its own colours.
        s.setImage(solid(4, 4, Color.BLUE));
        // Draws the sticker's drawable into a transparent 4 x 4 bitmap, so the pixel read shows
        // the colour it actually paints.
        Bitmap shown = solid(4, 4, Color.TRANSPARENT);
        s.stickerImage.getDrawable().setBounds(0, 0, 4, 4);
        s.stickerImage.getDrawable().draw(new Canvas(shown));
        assertEquals(Color.BLUE, shown.getPixel(1, 1));
        // A click on the frame outside the sticker hides the sticker's handles.
        frame.performClick();
        assertEquals(View.GONE, s.zoomButton.getVisibility());
        s.closeButton.performClick();
        assertNull(s.getParent());
    }

    @Test
    public void job7_opacityNeedsSelectedStickerThenSetsItsAlpha() {
        SeekBar bar = editor.findViewById(R.id.seekbar);
        int top = frame.getTop(), height = frame.getHeight();
        editor.findViewById(R.id.opacity).performClick();
        // With no sticker selected, the opacity button only shows this toast and leaves the seek
        // bar hidden.
        assertEquals("Please Select First Tattoo From Tattoo List", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bar.getVisibility());
        ClipSticker s = addSticker();
        // Touching a sticker is what makes it editor.selectedSticker; being added is not enough.
        touch(s.stickerImage, MotionEvent.ACTION_DOWN, 0, 0);
        assertSame(s, editor.selectedSticker);
        editor.findViewById(R.id.opacity).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        idle();
        // Showing the bar must not move or resize the editing frame.
        assertEquals(top, frame.getTop());
        assertEquals(height, frame.getHeight());
        assertEquals(100, bar.getProgress());
        bar.setProgress(40);
        // The bar is read as a percentage, so 40 gives an alpha of 0.4.
        assertEquals(0.4f, s.stickerImage.getAlpha(), 0.001f);
    }

    /** A non-zero effect runs GPUImage's EGL rendering, which only a device has: not tapped here. */
    @Test
    public void job8_effectStripShowsThumbnailsNoneRestoresCloseAndBackHide() {
        View strip = editor.findViewById(R.id.effect_list);
        int top = frame.getTop(), height = frame.getHeight();
        editor.findViewById(R.id.effect).performClick();
        idle();
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(top, frame.getTop());
        assertEquals(height, frame.getHeight());
        assertEquals(View.GONE, editor.findViewById(R.id.main).getVisibility());
        HorizontalListView list = editor.findViewById(R.id.effect_scrool_list);
        // Eleven thumbnails, placed edge to edge with no gap between the first two.
        assertEquals(11, list.getChildCount());
        assertEquals(list.getChildAt(0).getRight(), list.getChildAt(1).getLeft());
        // The photo is first swapped for a green one, so that restoring the original shows up as a
        // change of instance.
        editor.photoView.setImageBitmap(solid(10, 10, Color.GREEN));
        touch(list, MotionEvent.ACTION_DOWN, 10, 10);
        // A tap on the first thumbnail, at (10, 10), puts back the exact original bitmap object.
        touch(list, MotionEvent.ACTION_UP, 10, 10);
        assertSame(ExtrasKeys.originalBitmap, photo());
        // A drag to the left scrolls the row.
        touch(list, MotionEvent.ACTION_DOWN, 100, 10);
        touch(list, MotionEvent.ACTION_MOVE, 40, 10);
        // The drag runs from x 100 to x 40, 60 px to the left, so the first child's left edge
        // moves from 0 to -60.
        assertEquals(-60, list.getChildAt(0).getLeft());

        editor.findViewById(R.id.close_effect).performClick();
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.main).getVisibility());
        editor.findViewById(R.id.effect).performClick();
        // The first back only closes the open effect strip; the second one finishes the editor.
        editor.onBackPressed();
        assertEquals(View.GONE, strip.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        controller.destroy();
        // After the activity is destroyed, the most recent wake lock must no longer be held.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /** In each lookup table (8x8 tiles of 64x64: blue picks the tile, red the column, green the row) red, blue and grey part. */
    @Test
    public void effectTablesMapRedBlueAndGreyApartEachItsOwnWay() {
        Set<List<Integer>> seen = new HashSet<>();
        // Starts at 1 because the first effect applies no table.
        for (int n = 1; n < editor.effectIds.length; n++) {
            Bitmap table = BitmapFactory.decodeResource(editor.getResources(), editor.effectIds[n]);
            assertEquals(512, table.getWidth());
            // By the layout above, (63, 0) is tile 0 at full red, which maps pure red; (448, 448)
            // is tile 63 at red 0 and green 0, which maps pure blue; (7*64+31, 3*64+31) is tile 31
            // at red 31 and green 31, a mid grey. The three outputs must differ within each table,
            // and seen rejects two tables that map them alike.
            List<Integer> mapped = Arrays.asList(table.getPixel(63, 0), table.getPixel(448, 448), table.getPixel(7 * 64 + 31, 3 * 64 + 31));
            assertEquals(3, new HashSet<>(mapped).size());
            assertTrue(seen.add(mapped));
        }
    }

    @Test
    public void job9_addTextReturnsTextColourFontAndAddsTextSticker() throws Exception {
        editor.findViewById(R.id.addtext).performClick();
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The request code must match the one the editor checks when the result comes back.
        assertEquals(editor.addTextRequestCode, request.requestCode);
        AddTattooTextActivity text = Robolectric.buildActivity(AddTattooTextActivity.class, request.intent).setup().get();
        idle();
        ((EditText) text.findViewById(R.id.open_edtxt)).setText("Hi");
        shadowOf(text.styleGrid).performItemClick(0);
        text.findViewById(R.id.open_opencolor).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        text.findViewById(R.id.open_img_done).performClick();
        returnTo(editor, request, text);

        // The text returns as the first sticker of the StickerView, with its text, paint, typeface
        // and layout all set.
        TextStickerBuilder sticker = ((StickerView) editor.findViewById(R.id.mainstick)).stickers.get(0);
        assertEquals("Hi", sticker.text);
        assertEquals(Color.WHITE, sticker.paint.getColor());
        assertNotNull(sticker.paint.getTypeface());
        assertNotNull(sticker.layout);
    }

    @Test
    public void job10_saveWritesTrimmedJpegInAppFolderAndShareSendsIt() throws Exception {
        save();
        // Only one file may exist, so the folder must be empty when the test starts.
        File[] saved = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        // The 2:1 photo fills the frame's width; the transparent bands above and below are cut.
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(frame.getWidth(), jpeg.getWidth());
        // A delta of 1 allows for rounding when the 200 x 100 photo is scaled to the frame's
        // width.
        assertEquals(frame.getWidth() / 2, jpeg.getHeight(), 1);
        // The saved image must be more than 2 px shorter than the frame, so the transparent bands
        // really were cut and not just a pixel lost to rounding.
        assertTrue(frame.getHeight() > jpeg.getHeight() + 2);
        assertTrue(Color.red(jpeg.getPixel(5, 5)) > 200);
        // The saved file is also inserted into the media store, with its absolute path as the DATA
        // column.
        assertEquals(saved[0].getAbsolutePath(), shadowOf(editor.getContentResolver()).getInsertStatements()
                .get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        // Saving leaves the text sticker view locked.
        assertTrue(((StickerView) editor.findViewById(R.id.mainstick)).locked);

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveandShareActivity.class.getName(), next.getComponent().getClassName());
        SaveandShareActivity share = Robolectric.buildActivity(SaveandShareActivity.class, next).setup().get();
        // The share screen shows the same bitmap instance that the save put in
        // ExtrasKeys.lastSavedBitmap.
        assertSame(ExtrasKeys.lastSavedBitmap, ((BitmapDrawable) share.picture.getDrawable()).getBitmap());
        share.findViewById(R.id.share).performClick();
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream decodes to the saved width, so it refers to the trimmed JPEG.
        assertEquals(jpeg.getWidth(), BitmapFactory.decodeFile(stream.getPath()).getWidth());
    }

    @Test
    public void saveOfBlankFrameReportsFailureAndKeepsNoFile() throws Exception {
        // With no drawable the frame has nothing visible, so trimming finds no bounds and the save
        // reports failure.
        editor.photoView.setImageDrawable(null);
        editor.findViewById(R.id.save1).performClick();
        assertTrue(MainLoop.until(() -> "Save Failed".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(editor).getNextStartedActivity());
        // list() returns null for a missing folder, so this check needs the folder to exist even
        // after a failed save.
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)).list().length);
    }

    @Test
    public void job11_firstSaveLoadsHouseAdNextSaveShowsIt() throws Exception {
        HouseAdServer server = new HouseAdServer(0);
        // setAdServer changes these static URLs, so they are kept here and restored in finally for
        // the tests that follow.
        String interstitial = ExtrasKeys.INTERSTITIAL, clickReport = ExtrasKeys.AD_CLICK_REPORT;
        try {
            ExtrasKeys.setAdServer(server.baseUrl());
            save();
            // Takes the share screen that the first save started off the queue, so that the later
            // reads see only the second save's activities.
            shadowOf(editor).getNextStartedActivity();
            // The first save only starts loading the ad; the test waits here until the ad counts
            // as loaded before saving again.
            assertTrue(MainLoop.until(() -> InterstitialLoader.isAdLoaded()));
            assertEquals(server.baseUrl() + "ad.png", InterstitialLoader.getAdUrl());
            save();
            // getNextStartedActivity gives the latest first: the ad opens over the share screen.
            assertEquals(InterstitialAd.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
            assertEquals(SaveandShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
            ExtrasKeys.INTERSTITIAL = interstitial;
            ExtrasKeys.AD_CLICK_REPORT = clickReport;
        }
    }

    @Test
    public void job14_pickedImageIsCroppedAndShown() throws Exception {
        File picked = new File(editor.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            solid(40, 30, Color.YELLOW).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Passes a 40 x 30 picked file to the editor as a result with code 98, the same way the
        // system picker would.
        editor.onActivityResult(98, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(editor.cropRequestCode, crop.requestCode);
        CroperActivity croper = Robolectric.buildActivity(CroperActivity.class, crop.intent).setup().get();
        IntentForResult uCrop = shadowOf(croper).getNextStartedActivityForResult();
        // The crop chain is two levels deep: CroperActivity starts UCropActivity, takes its result
        // and finishes, and the editor then takes CroperActivity's result.
        returnTo(croper, uCrop, Robolectric.buildActivity(UCropActivity.class, uCrop.intent).setup().get());
        assertTrue(croper.isFinishing());
        returnTo(editor, crop, croper);
        // The cropped bitmap keeps the picked file's 40 x 30 size and becomes the photo the editor
        // shows.
        assertSame(editor.croppedBitmap, photo());
        assertEquals(40, editor.croppedBitmap.getWidth());
        assertEquals(30, editor.croppedBitmap.getHeight());
    }

    @Test
    public void trimTransparentKeepsTheVisibleBoundsOrGivesNull() {
        Bitmap b = solid(10, 10, Color.TRANSPARENT);
        // A fully transparent bitmap has no visible bounds, so the result is null.
        assertNull(editor.trimTransparent(b));
        b.setPixel(2, 3, Color.RED);
        b.setPixel(5, 7, Color.BLUE);
        // The opaque pixels at (2, 3) and (5, 7) give columns 2 to 5 and rows 3 to 7, a 4 x 5
        // result with red at (0, 0) and blue at (3, 4).
        Bitmap t = editor.trimTransparent(b);
        assertEquals(4, t.getWidth());
        assertEquals(5, t.getHeight());
        assertEquals(Color.RED, t.getPixel(0, 0));
        assertEquals(Color.BLUE, t.getPixel(3, 4));
    }
}
