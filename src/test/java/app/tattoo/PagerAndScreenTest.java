/*
 * Checks a ViewPager fed by BannerPagerAdapter with three ImageViews, and the size ScreenHelper
 * reports, on a device configured as 360x640 dp at xxhdpi.
 */
package app.tattoo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Jobs 16 (banner pages) and 18 (screen size). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PagerAndScreenTest {

    @Test
    public void viewPagerPagesThroughImageViews() {
        Activity host = Robolectric.setupActivity(Activity.class);
        List<ImageView> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            pages.add(new ImageView(host));
        }
        ViewPager pager = new ViewPager(host);
        host.setContentView(pager);
        pager.setAdapter(new BannerPagerAdapter(pages));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(pager, pages.get(0).getParent());
        // false skips the scroll animation, so the page change completes on the next idle.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(pager, pages.get(2).getParent());
        // After jumping straight to page 2, the default one-page offscreen limit keeps pages 1 and
        // 2, so page 0 must have been removed.
        assertNull(pages.get(0).getParent());
    }

    @Test
    public void screenSizeIsTheDisplaySize() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // xxhdpi scales by 3, so 360x640 dp becomes 1080x1920 pixels.
        assertArrayEquals(new int[]{1080, 1920}, new ScreenHelper(activity).getScreenSize());
    }
}
