/*
 * Checks TattoostyleGrid, which reads the static ExtrasKeys.styleCategory when it is created.
 * Category 0 must list the "love" asset folder and category 1 the "other" folder in a three-column
 * grid. A tap must store the item in that category's pick field, set RESULT_OK and finish. The
 * back control must reset styleCategory to 0.
 */
package vallabex.tattooeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.tattoo.ExtrasKeys;
import app.tattoo.MainLoop;

/** Job 13: the love / other style grid. */
@RunWith(RobolectricTestRunner.class)
public class StyleGridTest {

    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
        // styleCategory is static and both tests change it, so it is reset here to stop one test's
        // value from leaking into the next.
        ExtrasKeys.styleCategory = 0;
    }

    @Test
    public void listsFolderOfStyleCategoryAndStoresTap() throws Exception {
        String[] folders = {"love", "other"};
        for (int category = 0; category < 2; category++) {
            // The category is set before the screen is created, because the screen picks its
            // folder from this value.
            ExtrasKeys.styleCategory = category;
            TattoostyleGrid screen = Robolectric.setupActivity(TattoostyleGrid.class);
            RecyclerView grid = screen.findViewById(R.id.tattooGrid);
            assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            assertEquals(Arrays.asList(screen.getAssets().list(folders[category])), screen.adapter.items);
            // Lets the RecyclerView lay out its children, so that getChildAt(1) exists before the
            // tap.
            shadowOf(Looper.getMainLooper()).idle();
            grid.getChildAt(1).performClick();
            // Category 1 stores into selectedOtherTattoo and category 0 into selectedLoveTattoo.
            String pick = category == 1 ? ExtrasKeys.selectedOtherTattoo : ExtrasKeys.selectedLoveTattoo;
            assertEquals(screen.adapter.items.get(1), pick);
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void backResetsStyleCategory() {
        ExtrasKeys.styleCategory = 1;
        TattoostyleGrid screen = Robolectric.setupActivity(TattoostyleGrid.class);
        MainLoop.tapWordOn(screen, R.id.btnBack);
        assertEquals(0, ExtrasKeys.styleCategory);
        assertTrue(screen.isFinishing());
    }
}
