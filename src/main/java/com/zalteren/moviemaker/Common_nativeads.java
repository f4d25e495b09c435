/*
 * Requests one native ad from Audience Network, using the placement id from resources. When the ad
 * loads, it is rendered with the SDK's default template into the caller's container. The listener
 * is attached before loadAd starts the request, and the loaded ad is read back from the nativeAd
 * field rather than passed in.
 */
package com.zalteren.moviemaker;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Loads one Audience Network native ad and renders it into the given container. When the ad
 * fails, the container stays empty.
 */
public class Common_nativeads {
    NativeAd nativeAd;

    class RenderAdListener implements NativeAdListener {
        final Activity activity;
        final NativeAdLayout nativeAdLayout;

        RenderAdListener(Activity activity, NativeAdLayout nativeAdLayout) {
            this.activity = activity;
            this.nativeAdLayout = nativeAdLayout;
        }

        public void onAdLoaded(Ad ad) {
            // Each successful load adds one more view to the container; nothing here removes
            // earlier ones.
            this.nativeAdLayout.addView(NativeAdView.render(this.activity, Common_nativeads.this.nativeAd));
        }

        public void onError(Ad ad, AdError adError) {
            // The message is logged under tag "msg", and the tests look for this prefix. The
            // container is left untouched.
            Log.e("msg", "Native ad failed to load: " + adError.getErrorCode() + " " + adError.getErrorMessage());
        }

        public void onMediaDownloaded(Ad ad) {
        }

        public void onAdClicked(Ad ad) {
        }

        public void onLoggingImpression(Ad ad) {
        }
    }

    public void loadnative(Activity activity, NativeAdLayout nativeAdLayout) {
        this.nativeAd = new NativeAd(activity, activity.getString(R.string.fb_native_placement_id));
        this.nativeAd.setAdListener(new RenderAdListener(activity, nativeAdLayout));
        this.nativeAd.loadAd();
    }
}
