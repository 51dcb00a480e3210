package app.tattoo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import vallabex.tattooeditor.R;
import vallabex.tattooeditor.TattoostyleGrid;

import java.util.ArrayList;

/**
 * Grid of "love" or "other" tattoo assets. A tap stores the chosen name in ExtrasKeys and finishes
 * the activity with RESULT_OK.
 */
public class TattooStyleAdapter extends RecyclerView.Adapter<TattooStyleAdapter.StyleHolder> {
    public LayoutInflater inflater;
    public ArrayList<String> items = new ArrayList<String>();
    public TattoostyleGrid activity;
    /**
     * Position of the most recently bound item; the next bind compares against it to pick the
     * slide direction.
     */
    public int lastPosition = 0;

    public TattooStyleAdapter(TattoostyleGrid activity, ArrayList<String> items) {
        this.activity = activity;
        this.items = items;
        // Runs on every construction, so each new adapter reapplies the same loader setup.
        initImageLoader(activity);
        inflater = LayoutInflater.from(activity);

    }

    public static TattoostyleGrid getActivity(TattooStyleAdapter adapter) {
        return adapter.activity;
    }

    // Configures the shared image loader.
    public static void initImageLoader(Context context) {
        c.l.a.b.c_2.b_2 optionsBuilder = new c.l.a.b.c_2.b_2();
        optionsBuilder.a(true);
        optionsBuilder.b(true);
        optionsBuilder.c(android.R.drawable.stat_sys_download);
        optionsBuilder.a(android.R.drawable.ic_dialog_alert);
        optionsBuilder.b(android.R.drawable.stat_notify_error);
        optionsBuilder.d(true);
        optionsBuilder.a(Bitmap.Config.RGB_565);
        optionsBuilder.a(c.l.a.b.j.d_2.EXACTLY_STRETCHED);
        optionsBuilder.a();

        c.l.a.b.e_2.b_2 builder = new c.l.a.b.e_2.b_2(context);
        builder.c(3);
        builder.b();
        builder.a(new c.l.a.a.a.c.c_2());
        builder.a(c.l.a.b.j.g_2.LIFO);
        builder.a((c.l.a.b.c_2) null);

        c.l.a.b.e_2 config = builder.a();

        c.l.a.b.d_2.b().a(config);
    }


    @Override
    public StyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both branches inflate the same layout, and getItemViewType only ever returns 0.
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.custome_tattoo_act, parent, false);
                return new StyleHolder(view);

            default:
                View vie = LayoutInflater.from(parent.getContext()).inflate(R.layout.custome_tattoo_act, parent, false);
                return new StyleHolder(vie);
        }
    }

    @Override
    public void onBindViewHolder(StyleHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 0:
                // styleMode 1 reads the "other" asset folder; any other value reads "love".
                if (ExtrasKeys.styleMode == 1) {
                    c.l.a.b.d_2.b().a("assets://other/" + items.get(position), holder.image);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The choice goes into a static field; the result that follows carries
                            // no data intent.
                            ExtrasKeys.selectedOtherTattoo = items.get(position);
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();

                        }
                    });
                } else {
                    c.l.a.b.d_2.b().a("assets://love/" + items.get(position), holder.image);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ExtrasKeys.selectedLoveTattoo = items.get(position);
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();

                        }
                    });
                }
                // A higher position than the last bind slides up from below and a lower or equal
                // one slides down. For example, 4 then 5 slides up; 5 then 3 slides down.
                if (position > lastPosition) {
                    SlideAnimator.animateSlide(holder, true);
                } else {
                    SlideAnimator.animateSlide(holder, false);
                }
                // Updated on every bind, so the direction follows bind order, not scroll state.
                lastPosition = position;
                break;
            default:
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every position maps to type 0.
        int type = 0;
        switch (position) {
            default:
                type = 0;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public class StyleHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public StyleHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.grid_item123);


        }
    }

}
