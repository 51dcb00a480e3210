/*
 * Shows a grid of images, one cell per string in a list, with Glide loading each string. The
 * constructor that takes a list also configures the shared Universal Image Loader singleton and
 * publishes its list in the static currentImages, so other code can read the list last given to
 * any instance. Cells are recycled through a holder stored in the view's tag.
 */
package app.tattoo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import vallabex.tattooeditor.R;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
    public ArrayList<String> images = new ArrayList<String>();
    public LayoutInflater inflater;
    /**
     * Shared by all instances; it points at the list passed to the most recently built adapter,
     * not at a copy.
     */
    public static ArrayList<String> currentImages = new ArrayList<String>();
    public Context context;



    /**
     * Sets only the context, so images stays the empty list from its declaration and getCount
     * returns 0, which means no cell is requested.
     */
    public ImageGridAdapter(Context context) {
        this.context = context;
    }

    public ImageGridAdapter(Context context, ArrayList<String> images) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.images = images;
        initImageLoader(context);
        currentImages = images;
    }

    // Configures the shared image loader.
    public static void initImageLoader(Context context) {
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.showImageOnLoading(android.R.drawable.stat_sys_download);
        optionsBuilder.showImageForEmptyUri(android.R.drawable.ic_dialog_alert);
        optionsBuilder.showImageOnFail(android.R.drawable.stat_notify_error);
        optionsBuilder.considerExifParams(true);
        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        optionsBuilder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        optionsBuilder.build();

        // Sets the singleton to thread priority 3, one in-memory size per image, MD5-hashed disk
        // file names, and last-in-first-out queueing, so the newest request runs first.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPriority(3);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        builder.defaultDisplayImageOptions(null);

        ImageLoaderConfiguration config = builder.build();

        // Works on the one process-wide ImageLoader instance, which the other adapters here
        // configure the same way.
        ImageLoader.getInstance().init(config);
    }


    @Override
    public int getCount() {
        // The count comes from this adapter's own list, as getItem and getView read it.
        return images.size();
    }

    @Override
    public String getItem(int i) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        GridHolder holder;

        if (view == null) {

            holder = new GridHolder();
            // Inflated with no parent, so the root layout params from the XML are not applied; the
            // holder goes into the tag for reuse.
            view = inflater.inflate(R.layout.c_grid_item, null);
            holder.image = view.findViewById(R.id.grid_item);
            view.setTag(holder);

        } else {
            holder = (GridHolder) view.getTag();
        }
        // Glide loads the entry at this position into the holder's image, so a recycled cell gets
        // a new request on the same ImageView.
        RequestBuilder<Drawable> request = Glide.with(context)
                .load(images.get(position));

        // Both callbacks return false, so Glide still handles success and failure itself, setting
        // the drawable or running its error handling on the target.
        request.listener(new RequestListener<Drawable>()
        {

            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource)
            {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
            {
                return false;
            }


        });
        request.into(holder.image);

        return view;

    }

    /**
     * Holds a cell's one image view between recycles.
     */
    public class GridHolder {
        public ImageView image;
    }
}
