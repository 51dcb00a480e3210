/*
 * Helpers for turning sizes and picked images into bitmaps: a density-based dp conversion, a
 * two-pass decode that reads the image's bounds first and then decodes it sampled down, and
 * aspect-preserving scaling.
 */
package app.tattoo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * dp times the display density, rounded to whole pixels.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Decodes the image at uri, sampled down by powers of two while it stays at least width x height.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, float width, float height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();

        // Doubles while halving once more would still cover the target. For example, a 4000x3000
        // image for 1000x700 goes 1, 2, 4 (giving 1000x750) and stops because 500 < 1000.
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        // The bounds pass used up the first stream, so a fresh one is opened for the real decode.
        options.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    /**
     * Returns the bitmap scaled to fit inside width x height, keeping its aspect ratio.
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int width, int height) {
        // For example, 2000x1000 into 1080x1920 gives min(0.54, 1.92) = 0.54, so the result is
        // 1080x540.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
