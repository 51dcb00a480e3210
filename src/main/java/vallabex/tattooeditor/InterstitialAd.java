/*
 * Shows a full-screen ad image that Glide fetches from the address InterstitialLoader holds, and
 * closes when the close view is tapped. The back key works through the default Activity behaviour.
 */
package vallabex.tattooeditor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.tattoo.InterstitialLoader;

/**
 * Full-screen house ad: the image at InterstitialLoader's stored address, closed by its button or
 * back.
 */
public class InterstitialAd extends Activity {
    public ImageView adImage;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_interstitial_ad);
        adImage = findViewById(R.id.adImage);
        // The image loads asynchronously, so the screen appears before the picture does.
        Glide.with(this).load(InterstitialLoader.getAdUrl()).into(adImage);
        findViewById(R.id.closeAd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
