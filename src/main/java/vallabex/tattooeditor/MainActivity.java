/*
 * Entry screen with two buttons, each starting another activity: Gallery to pick a photo, or
 * ViewSaveImage for earlier saves. Neither intent carries extras, and neither launch waits for a
 * result.
 */
package vallabex.tattooeditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import vallabex.tattooeditor.mediapicker.Gallery;

/**
 * Start screen: one button opens the photo picker, the other the saved pictures.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        findViewById(R.id.pickPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Gallery.class));
            }
        });
        findViewById(R.id.myPictures).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ViewSaveImage.class));
            }
        });
    }
}
