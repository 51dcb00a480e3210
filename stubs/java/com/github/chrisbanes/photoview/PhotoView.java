package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView's PhotoView: the app uses it only as an ImageView (no zoom here).
 */
public class PhotoView extends ImageView {

    /**
     * Only the constructor used by layout inflation exists here; the library's PhotoView also has
     * a Context-only constructor and one taking a style attribute.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
