package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for UCrop's UCrop: starts UCropActivity, which copies the source image to the
 * destination (no crop screen), and reads its result.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_SOURCE = "com.yalantis.ucrop.Source";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.Output";
    static final String EXTRA_MAX_BITMAP_SIZE = "com.yalantis.ucrop.MaxBitmapSize";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source, destination;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_OUTPUT, destination);
        intent.putExtra(EXTRA_MAX_BITMAP_SIZE, options.maxBitmapSize);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Only the output Uri ever comes back; the library's result also carries the crop's aspect
     * ratio, size and offsets, which are never set here.
     */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * Only the maximum bitmap size is used (0: no bound); there is no crop screen for the
     * colours, title and free-style setting to change.
     */
    public static class Options {
        int maxBitmapSize;

        public void setMaxBitmapSize(int maxBitmapSize) {
            this.maxBitmapSize = maxBitmapSize;
        }

        public void setToolbarColor(int color) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setActiveControlsWidgetColor(int color) {
        }

        public void setToolbarTitle(String title) {
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
        }
    }
}
