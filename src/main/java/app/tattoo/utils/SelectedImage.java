/*
 * A single static field holding the picker's last chosen image path.
 */
package app.tattoo.utils;

/**
 * The file path of the image last chosen in the photo picker.
 */
public class SelectedImage {

    public static String path;
}
