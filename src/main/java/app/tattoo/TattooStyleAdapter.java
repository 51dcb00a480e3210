/*
 * Shows tattoo style thumbnails in a RecyclerView, each loaded from an asset folder chosen by
 * ExtrasKeys.styleCategory. When a thumbnail is tapped, the adapter saves its file name in a
 * static ExtrasKeys field and ends the hosting TattoostyleGrid activity with RESULT_OK. Every row
 * uses one view type and one layout. On each bind it compares the position with the last bound
 * one, then slides the row in from below or above while shaking it sideways.
 */
package app.tattoo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import vallabex.tattooeditor.R;
import vallabex.tattooeditor.TattoostyleGrid;

import java.util.ArrayList;

public class TattooStyleAdapter extends RecyclerView.Adapter<TattooStyleAdapter.StyleHolder> {
    public LayoutInflater inflater;
    public ArrayList<String> items = new ArrayList<String>();
    public TattoostyleGrid activity;
    /**
     * Position of the most recently bound row; it starts at 0 and is updated only in
     * onBindViewHolder.
     */
    public int lastPosition = 0;

    public TattooStyleAdapter(TattoostyleGrid activity, ArrayList<String> items) {
        this.activity = activity;
        this.items = items;
        // Configures the shared Universal Image Loader before any bind calls displayImage.
        initImageLoader(activity);
        inflater = LayoutInflater.from(activity);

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
    public StyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType always returns 0, so case 0 is the branch taken; both branches inflate
        // the same layout without attaching it.
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.custome_tattoo_act, parent, false);
                return new StyleHolder(view);

            default:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custome_tattoo_act, parent, false);
                return new StyleHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(StyleHolder holder, final int position) {
        // Only case 0 has content, which matches the single view type.
        switch (getItemViewType(position)) {
            case 0:
                // styleCategory 1 reads the "other" asset folder; any other value reads "love".
                if (ExtrasKeys.styleCategory == 1) {
                    ImageLoader.getInstance().displayImage("assets://other/" + items.get(position), holder.image);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // setResult gets no data intent, so the tapped name travels only in
                            // ExtrasKeys.selectedOtherTattoo.
                            ExtrasKeys.selectedOtherTattoo = items.get(position);
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();

                        }
                    });
                } else {
                    ImageLoader.getInstance().displayImage("assets://love/" + items.get(position), holder.image);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same as the other branch, except the name is stored in
                            // selectedLoveTattoo.
                            ExtrasKeys.selectedLoveTattoo = items.get(position);
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();

                        }
                    });
                }
                // A higher position than the last bound one slides the row up from 200 px below;
                // an equal or lower one slides it down from 200 px above. For example, with
                // lastPosition at 4, binding 5 slides up, and binding 3 next slides down.
                if (position > lastPosition) {
                    SlideAnimator.animateSlide(holder, true);
                } else {
                    SlideAnimator.animateSlide(holder, false);
                }
                lastPosition = position;
                break;
            default:
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets type 0, since the switch has only a default case.
        int type = 0;
        switch (position) {
            default:
                type = 0;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    public class StyleHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public StyleHolder(View view) {
            super(view);
            // The image view is found once per holder and reused on each bind.
            image = view.findViewById(R.id.grid_item123);


        }
    }

}
