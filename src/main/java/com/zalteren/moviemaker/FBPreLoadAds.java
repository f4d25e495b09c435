/*
 * Pairs an interstitial with a screen change. ShowIntertistialWithIntentAds starts a load, and the
 * listener shows the ad as soon as it loads. The given intent is started once on each path: after
 * the ad is dismissed, or at once when the load fails or show is refused. Every step is also
 * reported to the caller's OnIntertistialAdsListner, with onAllEmpty marking the paths where no ad
 * was seen.
 */
package com.zalteren.moviemaker;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Loads an Audience Network interstitial, shows it as soon as it loads and then opens the given
 * screen. When no ad can be shown, the screen opens at once.
 */
public class FBPreLoadAds {
    InterstitialAd interstitialAd;

    public interface OnIntertistialAdsListner {
        void onAdsDismissed();

        /**
         * Called from onInterstitialDisplayed, once the ad is on screen, not when it finishes
         * loading.
         */
        void onAdsLoaded();

        /**
         * Receives the AdError code of a failed load.
         */
        void onAdsFailedToLoad(int i);

        void onAllEmpty();

        void onAdClicked();

        void onLoggingImpression();
    }

    class ShowThenOpenListener implements InterstitialAdListener {
        final Activity activity;
        final Intent intent;
        final OnIntertistialAdsListner listner;

        ShowThenOpenListener(Activity activity, Intent intent, OnIntertistialAdsListner listner) {
            this.activity = activity;
            this.intent = intent;
            this.listner = listner;
        }

        public void onAdLoaded(Ad ad) {
            // show returns false when the ad can no longer be shown. No dismissal will follow to
            // open the next screen, so it opens now.
            if (!FBPreLoadAds.this.interstitialAd.show()) {
                openWithoutAd();
            }
        }

        public void onInterstitialDisplayed(Ad ad) {
            this.listner.onAdsLoaded();
        }

        public void onInterstitialDismissed(Ad ad) {
            this.listner.onAdsDismissed();
            this.activity.startActivity(this.intent);
        }

        public void onError(Ad ad, AdError adError) {
            // On failure the caller hears the error code first, then onAllEmpty, and then the
            // screen opens.
            this.listner.onAdsFailedToLoad(adError.getErrorCode());
            openWithoutAd();
        }

        public void onAdClicked(Ad ad) {
            this.listner.onAdClicked();
        }

        public void onLoggingImpression(Ad ad) {
            this.listner.onLoggingImpression();
        }

        void openWithoutAd() {
            this.listner.onAllEmpty();
            this.activity.startActivity(this.intent);
        }
    }

    public void ShowIntertistialWithIntentAds(Activity activity, Intent intent, OnIntertistialAdsListner listner) {
        this.interstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_interstitial_placement_id));
        this.interstitialAd.setAdListener(new ShowThenOpenListener(activity, intent, listner));
        this.interstitialAd.loadAd();
    }
}
