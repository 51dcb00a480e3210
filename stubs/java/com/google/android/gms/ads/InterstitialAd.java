package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd: an ad service that never fills. A load is
 * answered "no fill" (onAdFailedToLoad(3)) on the main looper, as a network answer arrives later;
 * isLoaded() stays false and show() shows nothing.
 */
public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is ignored here; the library throws IllegalStateException if loadAd runs before an ad
     * unit ID is set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        // The listener is read when the answer arrives: callers may set it after loadAd.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(3);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
