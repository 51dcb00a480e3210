/*
 * Holds the app's cross-screen state in static fields that last for the process and that the
 * activities read and write directly, plus the extra names of the text screen's result. The static
 * block sets the ad addresses when the class is first loaded. setAdServer can replace them later,
 * as the tests do.
 */
package app.tattoo;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

/**
 * State shared between the screens through static fields, and the keys of the extras they pass.
 */
public class ExtrasKeys {

    // Sticker picker: the active category (1 to 9) and the pick made in each one
    public static int selectedCategory;
    public static String selectedTattoo, selectedHair, selectedBeard, selectedGoggle, selectedCap,
            selectedTurban, selectedMask, selectedMustache, selectedOther;

    // Style grid: 1 lists "other", any other value "love"; the pick made in each
    public static int styleCategory;
    public static String selectedLoveTattoo, selectedOtherTattoo;

    // The photo being edited, as the picker hands it to the editor
    public static Bitmap originalBitmap;
    public static Uri pickedImageUri;
    public static Bitmap lastSavedBitmap;
    public static ArrayList<View> stickerList = new ArrayList<>();
    public static int pickerState;
    public static int selectedImagePosition;

    // Extras of the text screen's result
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_TEXT_COLOR = "textColor";
    public static final String EXTRA_FONT = "font";

    // House-ad server: GET the interstitial's image address, POST a click report
    public static String INTERSTITIAL, AD_CLICK_REPORT;

    static {
        setAdServer("http://127.0.0.1:8089/");
    }

    /**
     * The one setting for the house-ad server: both addresses are made from this base.
     */
    public static void setAdServer(String baseUrl) {
        // The names are appended directly to baseUrl, so it needs its trailing slash: a base
        // ending in "/" gives base + "interstitial" and base + "click".
        INTERSTITIAL = baseUrl + "interstitial";
        AD_CLICK_REPORT = baseUrl + "click";
    }
}
