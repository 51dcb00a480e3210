/*
 * Shows a three-column grid of names listed from one asset folder, chosen by
 * ExtrasKeys.styleCategory: the value 1 selects the other folder, and any other value selects
 * love. Leaving by the back key or by the on-screen back button resets styleCategory to 0, so the
 * next launch shows love unless a caller sets the value again.
 */
package vallabex.tattooeditor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tattoo.ExtrasKeys;
import app.tattoo.TattooStyleAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class TattoostyleGrid extends Activity {

    public RecyclerView Tattoo_Grid;
    public TattooStyleAdapter adapter;
    public ImageView ivBackButton;
    public String[] loveStickers;
    public String[] otherStickers;

    public final void setupBackButton() {
        this.ivBackButton = findViewById(R.id.btnBack);
        this.ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the button through onBackPressed so that it also resets styleCategory.
                TattoostyleGrid.this.onBackPressed();
            }
        });
    }

    public final String[] listAssets(String folder) throws IOException {
        return getAssets().list(folder);
    }

    @Override
    public void onBackPressed() {
        // The reset comes before finish, so a category set by the caller holds only for this
        // visit.
        ExtrasKeys.styleCategory = 0;
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tattoo_grid);
        RelativeLayout relativeLayout = findViewById(R.id.adViewContainer);
        TextView textView = findViewById(R.id.textView142);
        setupBackButton();
        this.Tattoo_Grid = findViewById(R.id.tattooGrid);
        this.Tattoo_Grid.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        // Only the folder for the active category is listed, so the other array field stays null.
        if (ExtrasKeys.styleCategory == 1) {
            try {
                this.otherStickers = listAssets("other");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The adapter receives this activity itself, not the application context, along with a
            // copy of the listed names.
            this.adapter = new TattooStyleAdapter(this, new ArrayList<>(Arrays.asList(this.otherStickers)));
        } else {
            try {
                this.loveStickers = listAssets("love");
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            this.adapter = new TattooStyleAdapter(this, new ArrayList<>(Arrays.asList(this.loveStickers)));
        }
        this.Tattoo_Grid.setAdapter(this.adapter);
    }
}
