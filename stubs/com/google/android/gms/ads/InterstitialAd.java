// Stand-in for AdMob's InterstitialAd (play-services-ads is not served here and no ad service is
// rebuilt). It has only the members the app calls; with no ad server to reach, loadAd loads
// nothing and isLoaded stays false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing in this stub, whereas AdMob's show displays the loaded ad full screen.
     */
    public void show() {
    }
}
