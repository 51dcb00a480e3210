/*
 * Reads the current display size in pixels from an Activity's window manager and returns it as
 * {width, height}, also storing both values in public fields.
 */
package app.tattoo;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenHelper {

    public Activity activity;
    public int widthPx;
    public int heightPx;

    public ScreenHelper(Context context){
        // Any context that is not an Activity throws ClassCastException here.
        activity = (Activity) context;

    }

    public int[] getScreenSize(){

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        heightPx = metrics.heightPixels;
        widthPx = metrics.widthPixels;

        return new int[] {widthPx, heightPx};
    }

}
