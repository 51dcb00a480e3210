package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Google Mobile Ads' UnifiedNativeAd: the assets of a native ad. The stand-in ad
 * service never fills, so no instance is ever made.
 */
public abstract class UnifiedNativeAd {

    /**
     * The library's ad has more assets, such as price, star rating and images; only these are
     * declared.
     */
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract void destroy();

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
