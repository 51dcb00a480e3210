/*
 * Checks the sticker picker on its own. The drawer must start open and list the nine categories in
 * the order of FOLDERS. Choosing category i must set ExtrasKeys.selectedCategory to i + 1 and fill
 * the grid with that asset folder's file names. A tap must store the tapped name in the folder's
 * own static pick field, which pick reads by reflection. Back on a fresh picker must blank all
 * nine picks and finish.
 */
package vallabex.tattooeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.GridView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.tattoo.ExtrasKeys;
import app.tattoo.TattooAdapter;

/** The sticker picker's side of job 5: drawer, categories, picks and back. */
@RunWith(RobolectricTestRunner.class)
public class StickerPickerTest {
    /**
     * Index i is both menu item i and category number i + 1, and each entry also names an asset
     * folder and, through pick, a static field.
     */
    static final String[] FOLDERS = {"tattoo", "hair", "beard", "goggle", "cap", "turban", "mask", "mustache", "other"};

    /** The ExtrasKeys field holding the pick of a folder, e.g. selectedHair. */
    static String pick(String folder) throws Exception {
        // Only the first letter is upper-cased, so "hair" gives selectedHair; the field is static,
        // which is why get is passed null.
        String name = "selected" + Character.toUpperCase(folder.charAt(0)) + folder.substring(1);
        return (String) ExtrasKeys.class.getField(name).get(null);
    }

    @After
    public void tearDown() {
        // Destroys the shared ImageLoader singleton, so the next test's picker starts with a
        // loader that is not yet initialised.
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void categoriesFillGridTapPicksAndBackEmptiesPicks() throws Exception {
        TattooSelectedActivity picker = Robolectric.setupActivity(TattooSelectedActivity.class);
        assertTrue(((DrawerLayout) picker.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        Menu menu = ((NavigationView) picker.findViewById(R.id.nav_view)).getMenu();
        GridView grid = picker.findViewById(R.id.gridStickerList);
        for (int i = 0; i < FOLDERS.length; i++) {
            assertEquals(FOLDERS[i], menu.getItem(i).getTitle().toString());
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            // Category numbers are 1-based: the first folder, "tattoo", is category 1.
            assertEquals(i + 1, ExtrasKeys.selectedCategory);
            String[] files = picker.getAssets().list(FOLDERS[i]);
            assertEquals(Arrays.asList(files), ((TattooAdapter) grid.getAdapter()).tattooNames);
            // Tapping position 1 needs at least two files in every asset folder, and the stored
            // pick must be files[1].
            grid.performItemClick(null, 1, 1);
            assertEquals(files[1], pick(FOLDERS[i]));
        }
        // The picker is already finishing after the first pick, yet the later categories still
        // fill the grid and store their picks.
        assertTrue(picker.isFinishing());

        // back from a new picker empties all nine picks
        picker = Robolectric.setupActivity(TattooSelectedActivity.class);
        picker.onBackPressed();
        for (String folder : FOLDERS) {
            // The nine picks filled by the loop above are all reset to the empty string, not to
            // null.
            assertEquals("", pick(folder));
        }
        assertTrue(picker.isFinishing());
    }
}
