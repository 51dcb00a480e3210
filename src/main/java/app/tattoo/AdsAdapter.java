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

import c.c.a.u;
import c.c.a.w.p;
import c.c.a.w.r;

import vallabex.tattooeditor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * RecyclerView adapter for ad tiles. A tap queues a click report for the ad, then opens its link.
 */
public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdsHolder> {
    public ArrayList<AdItem> ads;
    public Context context;

    public AdsAdapter(Context context, ArrayList<AdItem> ads){
        this.context = context;
        this.ads = ads;

    }

    public static void reportClick(AdsAdapter adapter, String adId, String type) {
        adapter.sendClickReport(adId, type);
    }

    @Override
    public AdsAdapter.AdsHolder onCreateViewHolder (ViewGroup parent,
                                                    int viewType){

        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.ads_itms, parent, false);

        return new AdsAdapter.AdsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdsAdapter.AdsHolder holder, final int position){

        AdItem item = ads.get(position);

        c.d.a.c_2.e(context)
                .a(ads.get(position).getImageUrl())
                .a(holder.adImage);

        // The progress bar is always hidden on bind.
        holder.progressBar.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String url = ads.get(position).getLinkUrl();
                String adId = ads.get(position).getAdId();
                // "1" is the type sent for a tap on a tile.
                reportClick(AdsAdapter.this, adId, "1");
                // The report is already queued here. If no app can open the link, startActivity
                // throws ActivityNotFoundException, which is swallowed, so the tap only sends the
                // report.
                try{
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }catch(Exception e){

                }

            }
        });
    }

    public final void sendClickReport(final String adId, final String type){
        // Method 1 is a POST request
        p request = new p(1, ExtrasKeys.AD_CLICK_REPORT,
                new c.c.a.p.b_2<String>() {
                    @Override
                    public void a(String response) {

                    }
                },
                new c.c.a.p.a_2() {
                    @Override
                    public void a(u error) {
                        String msg = "Error While getting Interstitial Response: " + error.toString();


                    }
                })
        {
            // The map holds the ad id, the click type, this app's package name and a fixed ad_type
            // of "3".
            @Override
            public Map<String,String> r() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("ads_id", adId);
                params.put("type", type);
                params.put("app_package_name", context.getPackageName());
                params.put("ad_type","3");
                return params;
            }

        };
        r.a(context).a(request);


    }

    @Override
    public int getItemCount(){
        // A null list counts as zero items instead of throwing.
        return ads != null ? ads.size() : 0;
    }

    public class AdsHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView adImage;

        public AdsHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            adImage = (ImageView) itemView.findViewById(R.id.ads_singal_item);
        }
    }


}
