package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Stand-in for the QuadFlask colour picker's ColorPickerClickListener: the positive button's
 * listener, handed the picked colour.
 */
public interface ColorPickerClickListener {

    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
