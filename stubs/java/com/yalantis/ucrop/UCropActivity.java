package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for UCrop's UCropActivity, with no screen: decodes the source, sampled down so that
 * neither side exceeds the maximum bitmap size, writes it as a JPEG to the destination and
 * finishes with RESULT_OK and the output Uri, or with UCrop.RESULT_ERROR and the error when the
 * source can't be read.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(UCrop.EXTRA_SOURCE);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT);
        int maxSize = getIntent().getIntExtra(UCrop.EXTRA_MAX_BITMAP_SIZE, 0);
        try {
            Bitmap bitmap = decode(source, maxSize);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                // Always JPEG at quality 90, the library's default format and quality, because
                // these Options offer no way to change them.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        } catch (IOException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri source, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (maxSize > 0 && (options.outWidth / options.inSampleSize > maxSize
                || options.outHeight / options.inSampleSize > maxSize)) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + source);
        }
        return bitmap;
    }
}
