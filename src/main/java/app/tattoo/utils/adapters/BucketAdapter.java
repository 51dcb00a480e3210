/*
 * Feeds a RecyclerView with one tile per image folder, each showing a thumbnail that Glide loads
 * from the paired path, plus the folder's name. Both lists are kept by reference, so the caller
 * changes them and then notifies the adapter. They must be the same length, because the count
 * comes from names while binding also indexes paths.
 */
package app.tattoo.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import vallabex.tattooeditor.R;

import java.util.List;

/**
 * One tile per bucket: its newest image and its name. names[i] pairs with paths[i].
 */
public class BucketAdapter extends RecyclerView.Adapter<BucketAdapter.BucketViewHolder> {

    public Context context;
    public List<String> names;
    public List<String> paths;

    public BucketAdapter(Context context, List<String> names, List<String> paths) {
        this.context = context;
        this.names = names;
        this.paths = paths;
    }

    @Override
    public BucketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.bucket_item, parent, false);
        return new BucketViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BucketViewHolder holder, int position) {
        // Glide loads asynchronously, and given the same target view it replaces any load still
        // pending from the holder's earlier position.
        Glide.with(context).load(paths.get(position)).into(holder.image);
        holder.name.setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public class BucketViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView name;

        public BucketViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.bucket_image);
            name = v.findViewById(R.id.bucket_name);
        }
    }
}
