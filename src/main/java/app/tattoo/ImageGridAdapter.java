package app.tattoo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import c.d.a.o.n.q;

import vallabex.tattooeditor.R;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
    public ArrayList<String> images = new ArrayList<String>();
    public LayoutInflater inflater;
    /**
     * Static and shared by all instances; each two-argument construction replaces it.
     */
    public static ArrayList<String> currentImages = new ArrayList<String>();
    public Context context;



    /**
     * Sets only the context: inflater stays null and images stays empty.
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
        // The static field now refers to this same list object, not a copy.
        currentImages = images;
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
    public int getCount() {
        // The count comes from the shared static list. It matches images only while this is the
        // most recently constructed adapter.
        return currentImages.size();
    }

    @Override
    public String getItem(int i) {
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
            // A null parent means the layout params of the item's root are not applied.
            view = inflater.inflate(R.layout.c_grid_item, null);
            holder.image = (ImageView) view.findViewById(R.id.grid_item);
            view.setTag(holder);

        } else {
            holder = (GridHolder) view.getTag();
        }
        c.d.a.j_2<Drawable> drawable = c.d.a.c_2.e(context)
                .a(images.get(position));

        drawable.b(new c.d.a.s.e_2<Drawable>()
        {

            @Override
            public boolean a(q exception, Object model, c.d.a.s.j.h_2<Drawable> target, boolean isFirstResource)
            {
                return false;
            }

            @Override
            public boolean a(Drawable resource, Object model, c.d.a.s.j.h_2<Drawable> target, c.d.a.o.a_2 dataSource, boolean isFirstResource)
            {
                return false;
            }


        });
        drawable.a(holder.image);

        return view;

    }

    public class GridHolder {
        public ImageView image;
    }
}
