/*
 * Feeds a RecyclerView grid with the images of one folder, each loaded by Glide from its path. A
 * mark is shown over each image whose flag in the parallel selectStates list is true. Both lists
 * are held by reference, so after flipping a flag the caller has to notify the adapter for the
 * mark to be rebound.
 */
package app.tattoo.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import vallabex.tattooeditor.R;

import java.util.List;

/**
 * The images of the open bucket. selectStates[i] shows or hides the selected mark of paths[i].
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {

    public Context context;
    public List<String> paths;
    public List<Boolean> selectStates;

    public ImageGridAdapter(Context context, List<String> paths, List<Boolean> selectStates) {
        this.context = context;
        this.paths = paths;
        this.selectStates = selectStates;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.image_grid_item, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        Glide.with(context).load(paths.get(position)).into(holder.image);
        // Both branches set the visibility because holders are recycled. A holder reused from a
        // selected item would otherwise keep its mark.
        holder.selectedMark.setVisibility(selectStates.get(position) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // The count comes from paths, so selectStates needs at least as many entries.
        return paths.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public View selectedMark;

        public ImageViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.grid_image);
            selectedMark = v.findViewById(R.id.selected_mark);
        }
    }
}
