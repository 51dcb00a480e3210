package app.tattoo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import vallabex.tattooeditor.R;

import java.util.ArrayList;

/**
 * The asset folder for each cell is chosen from the shared ExtrasKeys.category, read again on
 * every getView.
 */
public class TattooAdapter extends BaseAdapter {
    public ArrayList<String> tattooNames = new ArrayList<String>();
    public LayoutInflater inflater;
    public TattooAdapter(Context context, ArrayList<String> tattooNames) {
        this.tattooNames = tattooNames;
        // Runs on every construction, so building a new adapter reapplies the same loader setup.
        initImageLoader(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Configures the shared image loader used to show the asset images.
    public static void initImageLoader(Context context) {
        c.l.a.b.c_2.b_2 optionsBuilder = new c.l.a.b.c_2.b_2();
        optionsBuilder.a(true);
        optionsBuilder.b(true);
        optionsBuilder.c(android.R.drawable.stat_sys_download);
        optionsBuilder.a(android.R.drawable.ic_dialog_alert);
        optionsBuilder.b(android.R.drawable.stat_notify_error);
        optionsBuilder.d(true);
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and keeps no alpha channel.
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
        return tattooNames.size();
    }

    @Override
    public String getItem(int i) {
        return tattooNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        TattooHolder holder;

        // A view and holder are created only when none is passed in; a recycled view brings its
        // holder back through the tag.
        if (view == null) {


            holder = new TattooHolder();
            // A null parent means the layout params of the item's root are not applied.
            view = inflater.inflate(R.layout.custome_alltattoo_act, null);
            holder.image = (ImageView) view.findViewById(R.id.tattoo_item);

            view.setTag(holder);


        } else {
            holder = (TattooHolder) view.getTag();
        }



            // Values 1 to 9 each map to one asset folder. Any other value loads nothing, so a
            // recycled cell keeps the image it showed before.
            if (ExtrasKeys.category == 1) {
                c.l.a.b.d_2.b().a("assets://tattoo/" + tattooNames.get(position), holder.image);
            }
            if (ExtrasKeys.category == 2) {
                c.l.a.b.d_2.b().a("assets://hair/" + tattooNames.get(position), holder.image);
            }
            if (ExtrasKeys.category == 3) {
                c.l.a.b.d_2.b().a("assets://beard/" + tattooNames.get(position), holder.image);
            }
            if (ExtrasKeys.category == 4) {
                c.l.a.b.d_2.b().a("assets://goggle/" + tattooNames.get(position), holder.image);
            }
            if (ExtrasKeys.category == 5) {
                c.l.a.b.d_2.b().a("assets://cap/" + tattooNames.get(position), holder.image);
            }
            if (ExtrasKeys.category == 6) {
                c.l.a.b.d_2.b().a("assets://turban/" + tattooNames.get(position), holder.image);
            }
            if (ExtrasKeys.category == 7) {
                c.l.a.b.d_2.b().a("assets://mask/" + tattooNames.get(position), holder.image);
            }
        if (ExtrasKeys.category == 8) {
            c.l.a.b.d_2.b().a("assets://mustache/" + tattooNames.get(position), holder.image);
        }
        if (ExtrasKeys.category == 9) {
            c.l.a.b.d_2.b().a("assets://other/" + tattooNames.get(position), holder.image);
        }



        return view;
    }

    public class TattooHolder {
        public ImageView image;
    }
}
