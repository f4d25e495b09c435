/*
 * Creates the app-wide AdMob interstitial in a static field so later screens can check and show
 * it. The field is replaced on every launch, and the load runs on without holding up the
 * hand-over.
 */
package com.zalteren.moviemaker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Launcher with no layout of its own. It starts loading the shared interstitial, which StartScreen
 * and the call screens show once it has loaded, and hands over to StartScreen at once.
 */
public class SplahsActivityGajah extends AppCompatActivity {
    public static InterstitialAd mInterstitialAd;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // "adss" = 2 tells StartScreen to show the interstitial if it is loaded by then.
        Intent intent = new Intent(this, StartScreen.class);
        intent.putExtra("adss", 2);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back on StartScreen does
        // not land here.
        finish();
    }
}
