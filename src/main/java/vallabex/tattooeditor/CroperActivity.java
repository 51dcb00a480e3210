/*
 * Acts as a pass-through screen. On first creation it hands the picked image to UCrop, which
 * writes its result to a fixed file in the app cache. When UCrop returns, this screen turns that
 * outcome into its own result and closes.
 */
package vallabex.tattooeditor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.UCrop;

import app.tattoo.ExtrasKeys;

import java.io.File;

/**
 * Crops the picture at ExtrasKeys.pickedImageUri with UCrop and returns the cropped file's path
 * under imagePathKey with RESULT_OK; a failed or cancelled crop returns RESULT_CANCELED.
 */
public class CroperActivity extends Activity {
    public static String imagePathKey = "imagePath";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A re-created screen (after a rotation) is already waiting for its crop.
        if (bundle == null) {
            // The output file is always the same, so each crop overwrites the last one.
            UCrop.of(ExtrasKeys.pickedImageUri, Uri.fromFile(new File(getCacheDir(), "croppedImage.jpg"))).start(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra(imagePathKey, UCrop.getOutput(data).getPath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
