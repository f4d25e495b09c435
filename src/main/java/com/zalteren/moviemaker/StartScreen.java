/*
 * Entry screen that may first show an interstitial already loaded by SplahsActivityGajah, then
 * loads a native ad when a network is up and wires the start and rate buttons. Start hands an
 * intent for ActivityHomeGajah to FBPreLoadAds instead of starting it here; rate opens the store
 * listing. Back opens a non-cancelable exit dialog with its own native ad, whose yes button closes
 * this activity and those below it that share its affinity. Each exit dialog overwrites the dialog
 * and commonNativeads fields, and the dialog listeners act on whichever dialog is stored at click
 * time.
 */
package com.zalteren.moviemaker;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;

public class StartScreen extends AppCompatActivity {
    /**
     * Replaced by every opendialogexit call; the yes and no listeners dismiss whatever dialog is
     * stored here when they are clicked.
     */
    public Dialog dialog;
    /**
     * Holds the native ad loader from onCreate, then the one from the latest exit dialog; stays
     * null when the screen opened offline and no dialog has been shown yet.
     */
    Common_nativeads commonNativeads;
    ImageView rate;
    ImageView start;

    class RateClickListener implements View.OnClickListener {
        RateClickListener() {
        }

        public void onClick(View view) {
            String str = "market://details?id=";
            // The market scheme is handled by an installed store app; with none, startActivity
            // throws ActivityNotFoundException and the catch retries with an http URL for the same
            // package.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str + StartScreen.this.getPackageName()));
            try {
                StartScreen.this.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                // No store app installed, fall back to the web page
                String packageName = StartScreen.this.getPackageName();
                str = "http://play.google.com/store/apps/details?id=";
                StartScreen.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str + packageName)));
            }
        }
    }

    class StartClickListener implements View.OnClickListener {
        StartClickListener() {
        }

        public void onClick(View view) {
            // The intent is passed along rather than started here, so reaching ActivityHomeGajah
            // depends on what FBPreLoadAds does with it.
            StartScreen.this.LoadAd(new Intent(StartScreen.this, ActivityHomeGajah.class));
        }
    }

    class ExitNoClickListener implements View.OnClickListener {
        ExitNoClickListener() {
        }

        public void onClick(View view) {
            StartScreen.this.dialog.dismiss();
        }
    }

    class ExitYesClickListener implements View.OnClickListener {
        ExitYesClickListener() {
        }

        public void onClick(View view) {
            // The dialog is dismissed while the activity still owns its window, then
            // finishAffinity also closes the activities below this one that share its affinity.
            StartScreen.this.setResult(RESULT_CANCELED);
            StartScreen.this.dialog.dismiss();
            StartScreen.this.finish();
            StartScreen.this.finishAffinity();
        }
    }

    /**
     * Only logs each ad callback under the tag msg; no callback changes state or starts an
     * activity.
     */
    class InterstitialAdsListener implements FBPreLoadAds.OnIntertistialAdsListner {
        InterstitialAdsListener() {
        }

        public void onAdsDismissed() {
            Log.w("msg", "Interstitial ad dismissed.");
        }

        public void onAdsLoaded() {
            Log.w("msg", "Interstitial ad displayed.");
        }

        public void onAdsFailedToLoad(int i) {
            Log.e("msg", "Interstitial ad failed to load: " + i);
        }

        public void onAllEmpty() {
            Log.e("msg", "Interstitial ad failed to load!");
        }

        public void onAdClicked() {
            Log.w("msg", "Interstitial ad clicked!");
        }

        public void onLoggingImpression() {
            Log.w("msg", "Interstitial ad impression logged!");
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_screen);
        // getExtras is null when the launching intent carries no extras, so it is checked first;
        // getInt returns 0 for a missing adss key, and only the value 2 shows the static
        // interstitial, which must also exist and be loaded.
        if (getIntent().getExtras() != null && getIntent().getExtras().getInt("adss") == 2 && SplahsActivityGajah.mInterstitialAd != null && SplahsActivityGajah.mInterstitialAd.isLoaded()) {
            Log.v("add", "add");
            SplahsActivityGajah.mInterstitialAd.show();
        }
        // Without a connection the start screen skips its native ad and commonNativeads stays
        // null; the exit dialog loads one without checking.
        if (isOnline()) {
            NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
            this.commonNativeads = new Common_nativeads();
            this.commonNativeads.loadnative(this, nativeAdLayout);
        }
        this.start = findViewById(R.id.start);
        this.rate = findViewById(R.id.rate);
        this.rate.setOnClickListener(new RateClickListener());
        this.start.setOnClickListener(new StartClickListener());
    }

    /**
     * Back never closes the screen directly; leaving goes through the exit dialog's yes button.
     */
    public void onBackPressed() {
        opendialogexit();
    }

    public boolean isOnline() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network; a connection that is
        // still being set up also counts as online.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void opendialogexit() {
        this.dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.customdailog2);
        // Not cancelable, so back presses and outside touches leave it open and only the two image
        // buttons close it.
        this.dialog.setCancelable(false);
        // A transparent window background lets the custom layout's own shape show over the screen
        // behind it.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        NativeAdLayout nativeAdLayout = (NativeAdLayout) this.dialog.findViewById(R.id.native_ad_container);
        this.commonNativeads = new Common_nativeads();
        this.commonNativeads.loadnative(this, nativeAdLayout);
        ((ImageView) this.dialog.findViewById(R.id.btn_no)).setOnClickListener(new ExitNoClickListener());
        ((ImageView) this.dialog.findViewById(R.id.btn_yes)).setOnClickListener(new ExitYesClickListener());
        this.dialog.show();
    }

    private void LoadAd(Intent intent) {
        new FBPreLoadAds().ShowIntertistialWithIntentAds(this, intent, new InterstitialAdsListener());
    }
}
