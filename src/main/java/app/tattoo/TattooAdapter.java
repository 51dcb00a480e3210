package app.tattoo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import vallabex.tattooeditor.R;

import java.util.ArrayList;

/**
 * The asset folder for each cell is chosen from the shared ExtrasKeys.selectedCategory, read again on
 * every getView.
 */
public class TattooAdapter extends BaseAdapter {
    /**
     * Asset file names, one per cell; the constructor replaces this default with the caller's
     * list.
     */
    public ArrayList<String> tattooNames = new ArrayList<String>();
    public LayoutInflater inflater;
    public TattooAdapter(Context context, ArrayList<String> tattooNames) {
        this.tattooNames = tattooNames;
        // The shared image loader is configured here because the displayImage calls in getView
        // need an initialized loader.
        initImageLoader(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Configures the shared image loader used to show the asset images.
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

        // Same setup as in the other adapters: memory and disk caching, thread priority 3, one
        // cached size per image, MD5 file names, and newest-first queueing.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPriority(3);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        builder.defaultDisplayImageOptions(null);

        ImageLoaderConfiguration config = builder.build();

        ImageLoader.getInstance().init(config);
    }


    @Override
    public int getCount() {
        return tattooNames.size();
    }

    @Override
    public String getItem(int i) {
        // Returns the bare file name, not the full asset path that getView builds.
        return tattooNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions rather than names.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        TattooHolder holder;

        // A new cell view is inflated only when no recycled one is passed in, and its holder
        // travels in the tag.
        if (view == null) {


            holder = new TattooHolder();
            view = inflater.inflate(R.layout.custome_alltattoo_act, null);
            holder.image = view.findViewById(R.id.tattoo_item);

            view.setTag(holder);


        } else {
            holder = (TattooHolder) view.getTag();
        }



            if (ExtrasKeys.selectedCategory == 1) {
                ImageLoader.getInstance().displayImage("assets://tattoo/" + tattooNames.get(position), holder.image);
            }
            if (ExtrasKeys.selectedCategory == 2) {
                ImageLoader.getInstance().displayImage("assets://hair/" + tattooNames.get(position), holder.image);
            }
            if (ExtrasKeys.selectedCategory == 3) {
                ImageLoader.getInstance().displayImage("assets://beard/" + tattooNames.get(position), holder.image);
            }
            if (ExtrasKeys.selectedCategory == 4) {
                ImageLoader.getInstance().displayImage("assets://goggle/" + tattooNames.get(position), holder.image);
            }
            if (ExtrasKeys.selectedCategory == 5) {
                ImageLoader.getInstance().displayImage("assets://cap/" + tattooNames.get(position), holder.image);
            }
            if (ExtrasKeys.selectedCategory == 6) {
                ImageLoader.getInstance().displayImage("assets://turban/" + tattooNames.get(position), holder.image);
            }
            if (ExtrasKeys.selectedCategory == 7) {
                ImageLoader.getInstance().displayImage("assets://mask/" + tattooNames.get(position), holder.image);
            }
        // The last two checks sit at a different indent but run the same way. Every check is
        // independent, and at most one can match because the value is compared against distinct
        // numbers.
        if (ExtrasKeys.selectedCategory == 8) {
            ImageLoader.getInstance().displayImage("assets://mustache/" + tattooNames.get(position), holder.image);
        }
        if (ExtrasKeys.selectedCategory == 9) {
            ImageLoader.getInstance().displayImage("assets://other/" + tattooNames.get(position), holder.image);
        }



        return view;
    }

    /**
     * Holds a cell's one image view between recycles.
     */
    public class TattooHolder {
        public ImageView image;
    }
}
