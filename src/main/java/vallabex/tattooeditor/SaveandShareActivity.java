/*
 * Shows the bitmap held in ExtrasKeys.lastSavedBitmap and, on tap, shares a JPEG copy of it
 * through the system chooser. It reuses the saved-picture layout and relies on that layout's
 * picture and share ids. The shared bitmap is read once when the screen is created and again at
 * each share, so the field must still hold it then.
 */
package vallabex.tattooeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.tattoo.ExtrasKeys;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Opened after a save: shows the saved picture (ExtrasKeys.lastSavedBitmap) and shares it.
 */
public class SaveandShareActivity extends Activity {
    public ImageView picture;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_creation);
        picture = findViewById(R.id.picture);
        picture.setImageBitmap(ExtrasKeys.lastSavedBitmap);
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
    }

    /**
     * The picture is written to the external cache as a JPEG and sent as a file:// Uri (the app
     * targets API 22, where other apps may read such Uris).
     */
    public void share() {
        // The same file name is used each time, so every share overwrites the previous copy.
        File file = new File(getExternalCacheDir(), "share.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ExtrasKeys.lastSavedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write stops here, so no chooser opens for an incomplete file.
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivity(Intent.createChooser(share, "Share"));
    }
}
