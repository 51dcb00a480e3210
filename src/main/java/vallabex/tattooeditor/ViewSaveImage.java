/*
 * Shows every file from the app-named folder on external storage in a grid and opens
 * MyCreationActivity for the tapped one. loadImagePaths fills imagePaths and the static imageFiles
 * in the same order, so one grid position indexes both. A tap stores that position in
 * ExtrasKeys.selectedImagePosition, then starts the next screen and finishes this one.
 */
package vallabex.tattooeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.tattoo.ExtrasKeys;
import app.tattoo.ImageGridAdapter;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ViewSaveImage extends Activity {
    public ImageView backButton;

    public GridView imageGrid;
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * It is static, so the listing outlives this activity and can be read from other classes. It
     * is replaced each time loadImagePaths finds the folder.
     */
    public static File[] imageFiles;


    // Collects the paths of all images saved in the app's folder
    public void loadImagePaths() {
        File file = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        // When the folder is not a directory, imagePaths stays empty and imageFiles keeps whatever
        // it held before; when it can't be read, imagePaths stays empty.
        if (file.isDirectory()) {
            // listFiles returns null when the directory can't be read, and its order is not
            // sorted, so the grid follows whatever order it returns.
            imageFiles = file.listFiles();
            if (imageFiles == null) {
                return;
            }
            int i = 0;
            while (true) {
                // Walks imageFiles by index. With three files, positions 0, 1 and 2 receive their
                // absolute paths in listing order, and these match the grid positions later.
                File[] fileArr = imageFiles;
                if (i < fileArr.length) {
                    this.imagePaths.add(fileArr[i].getAbsolutePath());
                    i++;
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tattoo_images);
        if (Build.VERSION.SDK_INT >= 21) {
            // Colour the status bar
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbarrrr));
        }


        if (Build.VERSION.SDK_INT >= 24) {
            // Allow file:// URIs to be handed to other apps
            try {
                // The method is found by reflection and invoked with a null receiver because it is
                // static. Any failure is only printed, and setup continues.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This runs before the adapter is created, and the adapter receives this same list, so the
        // grid starts with every path found.
        loadImagePaths();
        imageGrid = findViewById(R.id.grid14);
        backButton = findViewById(R.id.back1234);
        TextView textView = findViewById(R.id.text);
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.showImageOnLoading(0);
        options.showImageForEmptyUri(-16711936);
        options.showImageOnFail(-16777216);
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        options.bitmapConfig(Bitmap.Config.RGB_565);
        options.build();
        // The adapter takes the list object itself, so grid position n is imagePaths element n.
        ImageGridAdapter imageGridAdapter = new ImageGridAdapter(this, this.imagePaths);
        this.imageGrid.setAdapter(imageGridAdapter);

        this.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(ViewSaveImage.this.getApplicationContext(), MyCreationActivity.class);
                // The position is stored before startActivity so that the new screen can read it
                // once it is created.
                ExtrasKeys.selectedImagePosition = position;
                ViewSaveImage.this.startActivity(intent);
                ViewSaveImage.this.finish();
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed so that the button and the back key share one path.
                ViewSaveImage.this.onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
