/*
 * Fetches an interstitial ad address with a GET request and keeps it in a static field shared
 * across the app. isAdLoaded and getAdUrl read that field, and launchInterstitial opens the
 * InterstitialAd activity. A successful reply stores its whole body as the address, and a failed
 * one clears it.
 */
package app.tattoo;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import vallabex.tattooeditor.InterstitialAd;

public class InterstitialLoader {
    public Context context;
    public static String adUrl;

    public InterstitialLoader(Context context){
        this.context = context;
    }

    public static void launchInterstitial(Context context){
        Intent i = new Intent(context, InterstitialAd.class);
        // The new-task flag lets this start an activity from a context that is not itself an
        // Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static String getAdUrl() {
        return adUrl;
    }

    /**
     * True as soon as any reply body has arrived, even an empty one; false before the first reply
     * or after an error.
     */
    public static boolean isAdLoaded(){
        if (adUrl != null)
            return true;
        else
            return false;
    }

    public void loadAd() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, ExtrasKeys.INTERSTITIAL, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                setAdUrl(response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                adUrl = null;
            }
        });
        // Each call makes its own request queue from the stored context.
        Volley.newRequestQueue(context).add(stringRequest);
    }

    public void setAdUrl(String url){
        adUrl = url;
    }

}
