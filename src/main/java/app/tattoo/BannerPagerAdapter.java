package app.tattoo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pager adapter over a fixed list of prebuilt ImageViews; each page's key object is the view
 * itself.
 */
public class BannerPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public List<ImageView> pages;

    public BannerPagerAdapter(List<ImageView> pages) {
        this.pages = pages;
    }

    // Number of pages
    @Override
    public int getCount() {
        return pages.size();
    }

    // Whether the page view belongs to the given object
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view instance, so an identity comparison is enough.
        return view == object;
    }


    // Adds the page at the given position to the container
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView =pages.get(position);
        // A view can have only one parent, and adding one that is still attached throws
        // IllegalStateException. The remove below must run before the page is added again.
        container.addView(imageView);
        return imageView;



    }

    // Removes the page at the given position from the container
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position rather than by the passed object; both refer to the same view.
        container.removeView(pages.get(position));
    }
}
