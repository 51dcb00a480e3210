package app.tattoo;

import android.content.Context;
import android.content.Intent;

import c.c.a.u;
import c.c.a.w.p;
import c.c.a.w.r;

import vallabex.tattooeditor.InterstitialAd;

public class InterstitialLoader {
    public Context context;
    /**
     * Static, so every loader and the static checks share the last stored value; a new load
     * replaces it.
     */
    public static String adUrl;

    public InterstitialLoader(Context context){
        this.context = context;
    }

    public static void launchInterstitial(Context context){
        Intent i = new Intent(context, InterstitialAd.class);
        // Needed when the context is not an Activity, such as the application context; Android
        // refuses startActivity from one without this flag.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static String getAdUrl() {
        return adUrl;
    }

    public static boolean isAdLoaded(){
        if (adUrl != null)
            return true;
        else
            return false;
    }

    public void loadAd() {
        // Method 0 is a GET request
        p stringRequest = new p(0, ExtrasKeys.INTERSTITIAL, new c.c.a.p.b_2<String>() {
            @Override
            public void a(String response) {
                setAdUrl(response);
            }
        }, new c.c.a.p.a_2() {
            @Override
            public void a(u error) {
                // A failed load clears the shared value, so isAdLoaded reports false again.
                adUrl = null;
            }
        });
        r.a(context).a(stringRequest);
    }

    public void setAdUrl(String url){
        adUrl = url;
    }

}
