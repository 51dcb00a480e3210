/*
 * Shows a list of ads in a RecyclerView, one image per row, and turns a tap on a row into two
 * actions: a POST click report to the server and a view intent for the ad's link. Each row's image
 * comes from the AdItem at its position and is loaded with Glide, and the report carries the ad id
 * plus fixed form fields. The adapter reads the caller's list on every bind and every tap, and it
 * needs a context that can start activities.
 */
package app.tattoo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import vallabex.tattooeditor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdsHolder> {
    public ArrayList<AdItem> ads;
    public Context context;

    /**
     * Keeps a reference to the caller's list, not a copy.
     */
    public AdsAdapter(Context context, ArrayList<AdItem> ads){
        this.context = context;
        this.ads = ads;

    }

    @Override
    public AdsAdapter.AdsHolder onCreateViewHolder (ViewGroup parent,
                                                    int viewType){

        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.ads_itms, parent, false);

        return new AdsAdapter.AdsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdsAdapter.AdsHolder holder, final int position){

        com.bumptech.glide.Glide.with(context)
                .load(ads.get(position).getImageUrl())
                .into(holder.adImage);

        holder.progressBar.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The link and id are read at tap time, using the position captured when the row
                // was bound.
                String url = ads.get(position).getLinkUrl();
                String adId = ads.get(position).getAdId();
                // The report is queued before the link is opened and nothing waits for its reply;
                // "1" is the only type this adapter sends.
                sendClickReport(adId, "1");
                // A null or unparseable link, or no app able to handle the view intent, ends in
                // the empty catch, so the tap does nothing more.
                try{
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }catch(Exception e){

                }

            }
        });
    }

    /**
     * Posts a form-encoded report to ExtrasKeys.AD_CLICK_REPORT; the reply and any error are
     * received but not acted on.
     */
    public final void sendClickReport(final String adId, final String type){
        StringRequest request = new StringRequest(Request.Method.POST, ExtrasKeys.AD_CLICK_REPORT,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String msg = "Error While getting Interstitial Response: " + error.toString();


                    }
                })
        {
            @Override
            public Map<String,String> getParams() {
                // Form fields are the ad id, the caller's type, this app's package name, and
                // ad_type fixed at "3".
                Map<String,String> params = new HashMap<String, String>();
                params.put("ads_id", adId);
                params.put("type", type);
                params.put("app_package_name", context.getPackageName());
                params.put("ad_type","3");
                return params;
            }

        };
        // Each call builds a new request queue from the context and adds this one request to it.
        Volley.newRequestQueue(context).add(request);


    }

    @Override
    public int getItemCount(){
        // A null list counts as empty, which gives zero rows.
        return ads != null ? ads.size() : 0;
    }

    /**
     * Looks up the progress bar and ad image once per row view, so each bind only reuses them.
     */
    public class AdsHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView adImage;

        public AdsHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            adImage = itemView.findViewById(R.id.ads_singal_item);
        }
    }


}
