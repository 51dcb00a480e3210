/*
 * Lets the user pick one sticker from nine asset categories and passes the pick back through
 * static fields of ExtrasKeys. onCreate lists each asset folder into its own array, wires up the
 * grid and the drawer, and opens the drawer. Choosing a drawer entry fills the grid from the
 * matching array and records the category number, 1 to 9, in ExtrasKeys.selectedCategory. A grid
 * tap then uses that number to decide which selected field gets the tapped name, and the activity
 * finishes, while Back clears all nine picks instead.
 */
package vallabex.tattooeditor;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.tattoo.ExtrasKeys;
import app.tattoo.TattooAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class TattooSelectedActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public GridView stickerGrid;
    public RelativeLayout drawerOpenButton;
    public DrawerLayout drawerLayout;
    /**
     * Names listed from the tattoo asset folder. Each of these nine arrays is null until onCreate
     * lists its folder, and it stays null if an earlier listing in that try block threw.
     */
    public String[] tattooNames;

  public String[] hairNames;

  public String[] beardNames;

  public String[] goggleNames;

  public String[] capNames;

  public String[] turbanNames;

  public String[] maskNames;

  public String[] mustacheNames;

  public String[] otherNames;

    // Shows the chosen category in the grid and remembers which one is active
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Each case builds a new adapter over a copy of one category's array, so grid position i
        // shows name i of that array. The grid click listener relies on this to map a tap back to
        // the same index.
        switch (menuItem.getItemId()) {
            case R.id.category1:
                stickerGrid.setAdapter(new TattooAdapter(getApplicationContext(), new ArrayList<>(Arrays.asList(tattooNames))));
                // onItemClick tests this number, so it must name the same array that this case
                // passes to the adapter.
                ExtrasKeys.selectedCategory = 1;
                break;
            case R.id.category2:
                stickerGrid.setAdapter(new TattooAdapter(getApplicationContext(), new ArrayList<>(Arrays.asList(hairNames))));
                ExtrasKeys.selectedCategory = 2;
                break;
            case R.id.category3:
                stickerGrid.setAdapter(new TattooAdapter(getApplicationContext(), new ArrayList<>(Arrays.asList(beardNames))));
                ExtrasKeys.selectedCategory = 3;
                break;
            case R.id.category4:
                stickerGrid.setAdapter(new TattooAdapter(getApplicationContext(), new ArrayList<>(Arrays.asList(goggleNames))));
                ExtrasKeys.selectedCategory = 4;
                break;
            case R.id.category5:
                stickerGrid.setAdapter(new TattooAdapter(getApplicationContext(), new ArrayList<>(Arrays.asList(capNames))));
                ExtrasKeys.selectedCategory = 5;
                break;
            case R.id.category6:
                stickerGrid.setAdapter(new TattooAdapter(getApplicationContext(), new ArrayList<>(Arrays.asList(turbanNames))));
                ExtrasKeys.selectedCategory = 6;
                break;
            case R.id.category7:
                stickerGrid.setAdapter(new TattooAdapter(getApplicationContext(), new ArrayList<>(Arrays.asList(maskNames))));
                ExtrasKeys.selectedCategory = 7;
                break;
            case R.id.category8:
                stickerGrid.setAdapter(new TattooAdapter(getApplicationContext(), new ArrayList<>(Arrays.asList(mustacheNames))));
                ExtrasKeys.selectedCategory = 8;
                break;
            case R.id.category9:
                stickerGrid.setAdapter(new TattooAdapter(getApplicationContext(), new ArrayList<>(Arrays.asList(otherNames))));
                ExtrasKeys.selectedCategory = 9;
                break;
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tattoo_selected);
        if (Build.VERSION.SDK_INT >= 21) {
            // Colour the status and navigation bars
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbarrrr));
            window.setNavigationBarColor(getResources().getColor(R.color.topbarrrr));
        }
        this.stickerGrid = findViewById(R.id.gridStickerList);
        // Category 1 is active until the user picks a drawer entry, even though the grid has no
        // adapter yet at this point.
        ExtrasKeys.selectedCategory = 1;
        // setupGridItemClick needs stickerGrid assigned above it. setupDrawer must run before the
        // openDrawer call at the end, because it is what assigns drawerLayout.
        setupGridItemClick();
        setupDrawer();
        // AssetManager.list gives the entry names inside each folder, not full paths. If one
        // listing throws, that array and every later one stay null, and the exception is only
        // printed.
        try {
            this.tattooNames = listAssets("tattoo");
            this.hairNames = listAssets("hair");
            this.beardNames = listAssets("beard");
            this.goggleNames = listAssets("goggle");
            this.capNames = listAssets("cap");
            this.turbanNames = listAssets("turban");
            this.maskNames = listAssets("mask");
            this.mustacheNames = listAssets("mustache");
            this.otherNames = listAssets("other");
        } catch (IOException e) {
            e.printStackTrace();
        }
       // The drawer opens at start so that the user must choose a category, and that choice is
       // what first fills the grid.
       this.drawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Connects the open button and the navigation drawer, and makes this activity the drawer's
     * listener so that onNavigationItemSelected receives each pick.
     */
    public final void setupDrawer() {
        this.drawerOpenButton = findViewById(R.id.iv_Drawer_Open);
        this.drawerOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // drawerLayout is read only when the click happens, and by then it has already
                // been assigned a few lines below.
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        this.drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // A null tint list shows the menu icons in their own colours instead of one shared tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
    }

    // Stores the tapped item for the active category and closes the picker
    public final void setupGridItemClick() {
        this.stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // i is the tapped grid position. For example, with category 3 active and the third
                // cell tapped (i = 2), selectedBeard becomes beardNames[2] and the other eight
                // picks keep their values.
                if (ExtrasKeys.selectedCategory == 1) {
                    ExtrasKeys.selectedTattoo = tattooNames[i];
                }

                if (ExtrasKeys.selectedCategory == 2) {
                    ExtrasKeys.selectedHair = hairNames[i];
                }

                if (ExtrasKeys.selectedCategory == 3) {
                    ExtrasKeys.selectedBeard = beardNames[i];
                }

                if (ExtrasKeys.selectedCategory == 4) {
                    ExtrasKeys.selectedGoggle = goggleNames[i];
                }

                if (ExtrasKeys.selectedCategory == 5) {
                    ExtrasKeys.selectedCap = capNames[i];
                }

                if (ExtrasKeys.selectedCategory == 6) {
                    ExtrasKeys.selectedTurban = turbanNames[i];
                }

                if (ExtrasKeys.selectedCategory == 7) {
                    ExtrasKeys.selectedMask = maskNames[i];
                }

                if (ExtrasKeys.selectedCategory == 8) {
                    ExtrasKeys.selectedMustache = mustacheNames[i];
                }

                if (ExtrasKeys.selectedCategory == 9) {
                    ExtrasKeys.selectedOther = otherNames[i];
                }

                // The activity finishes after every tap, even when selectedCategory matches none
                // of 1 to 9.
                TattooSelectedActivity.this.finish();
            }
        });
    }

    /**
     * Wraps AssetManager.list so that the try block in onCreate catches the IOException from any
     * of the nine folders.
     */
    public final String[] listAssets(String folder) throws IOException {
        return getAssets().list(folder);
    }

    @Override
    public void onBackPressed() {
        // Back resets all nine picks to empty strings and finishes without calling super.
        ExtrasKeys.selectedTattoo = "";
        ExtrasKeys.selectedHair = "";
        ExtrasKeys.selectedBeard = "";
        ExtrasKeys.selectedGoggle = "";
        ExtrasKeys.selectedCap = "";
        ExtrasKeys.selectedTurban = "";
        ExtrasKeys.selectedMask = "";
        ExtrasKeys.selectedMustache = "";
        ExtrasKeys.selectedOther = "";
        finish();
    }


}
