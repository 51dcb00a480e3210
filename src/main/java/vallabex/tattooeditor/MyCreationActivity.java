/*
 * Displays one saved image file and offers to share it through the system chooser. The screen gets
 * no extras; it looks the file up in ViewSaveImage.imageFiles using
 * ExtrasKeys.selectedImagePosition, so both must be set before it starts.
 */
package vallabex.tattooeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.tattoo.ExtrasKeys;

import java.io.File;

/**
 * Shows the saved picture chosen in ViewSaveImage and can share it.
 */
public class MyCreationActivity extends Activity {
    public File imageFile;
    public ImageView picture;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_creation);
        imageFile = ViewSaveImage.imageFiles[ExtrasKeys.selectedImagePosition];
        picture = findViewById(R.id.picture);
        // decodeFile gives null for a file it cannot decode, which leaves the view empty.
        picture.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                startActivity(Intent.createChooser(share, "Share"));
            }
        });
    }
}
