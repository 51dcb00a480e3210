/*
 * Feeds a grid or list with one image per drawable resource id in the given array, and reuses row
 * views through a holder stored in the view's tag.
 */
package app.tattoo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import vallabex.tattooeditor.R;

public class EffectAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public int[] effectIds;


    public EffectAdapter(Context context, int[] effectIds) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.effectIds = effectIds;

    }

    @Override
    public int getCount() {
        return effectIds.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the resource id boxed as an Integer, while getItemId returns just the position.
        return effectIds[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, final ViewGroup parent) {

        EffectHolder holder;

        // A fresh row is inflated only when there is no recycled view; the holder goes into its
        // tag so later calls skip findViewById.
        if (view == null) {

            holder = new EffectHolder();
            view = inflater.inflate(R.layout.effect_layout, null);
            holder.image = (ImageView) view
                    .findViewById(R.id.grid_item123654);

            view.setTag(holder);

        } else {
            holder = (EffectHolder) view.getTag();
        }
        // Set on every call, so a recycled row always shows the drawable for its new position.
        holder.image.setImageResource(effectIds[position]);
        return view;
    }

    public class EffectHolder {
        public ImageView image;
    }
}
