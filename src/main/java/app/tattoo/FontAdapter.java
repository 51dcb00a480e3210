/*
 * Shows one preview label per font file name, each drawn in its own typeface loaded from the app's
 * assets at fontDir plus that name. Rows are recycled through a holder stored in the view's tag.
 * The context must be an Activity, because the inflater is taken from it.
 */
package app.tattoo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import vallabex.tattooeditor.R;

public class FontAdapter extends ArrayAdapter  {

    public Context context;
    public int layoutResourceId;
    public String[] fonts;
    public String fontDir;


    public FontAdapter(Context context, int resource, String[] objects, String fontDirectory) {

        super(context, resource, objects);

        layoutResourceId = resource;
        this.context = context;
        this.fonts = objects;
        context.getAssets();
        fontDir = fontDirectory;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){

        View row = convertView;
        FontHolder holder = null;

        if(row == null) {

            // Casting the context to Activity throws if the adapter was built with any other kind
            // of context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new FontHolder();
            holder.label = row.findViewById(R.id.txtdemo);

            row.setTag(holder);

        } else {
            holder = (FontHolder) row.getTag();
        }

        try {
            // The asset path is fontDir followed directly by the name, so fontDir "fonts/" and
            // "a.ttf" give "fonts/a.ttf"; fontDir must supply its own trailing slash.
            holder.label.setTypeface(Typeface.createFromAsset(context.getAssets(), fontDir + fonts[position]));
            // The label's tag holds the same full asset path.
            holder.label.setTag(fontDir + fonts[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return row;
    }

    public static class FontHolder {
        public TextView label;
    }
}
