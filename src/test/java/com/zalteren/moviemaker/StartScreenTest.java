/*
 * Robolectric tests of StartScreen opened the way the launcher opens it, with "adss" set to 2. The
 * shared AdMob interstitial is replaced by RecordingAd to count shows. Audience Network results
 * are read from log lines under tag "msg", and the looper is idled for a second so the fallback
 * SDK can report its errors.
 */
package com.zalteren.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * J2 to J5, from StartScreen as the launcher opens it. The ad SDK runs in its offline fallback,
 * where every ad fails to load.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * A subclass of the app's InterstitialAd that reports whatever the test sets in loaded and
     * counts show calls instead of showing anything.
     */
    static class RecordingAd extends InterstitialAd {
        boolean loaded;
        int shown;

        RecordingAd(Context context) {
            super(context);
        }

        public boolean isLoaded() {
            return this.loaded;
        }

        public void show() {
            this.shown++;
        }
    }

    @After
    public void clearSharedAd() {
        // The static field outlives each test, so it is cleared to keep a RecordingAd from
        // reaching other tests.
        SplahsActivityGajah.mInterstitialAd = null;
    }

    static StartScreen open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartScreen.class).putExtra("adss", 2);
        return Robolectric.buildActivity(StartScreen.class, intent).setup().get();
    }

    static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("msg")) {
            // Matched by prefix, since the messages continue with error codes and text.
            if (item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sharedInterstitialShowsOnlyWhenLoadedAndAsked() {
        RecordingAd ad = new RecordingAd(RuntimeEnvironment.getApplication());
        SplahsActivityGajah.mInterstitialAd = ad;
        open();
        // Asked with "adss" = 2 but not loaded, so nothing is shown.
        assertEquals(0, ad.shown);

        ad.loaded = true;
        // Loaded but opened without the extra, so still nothing is shown. Only loaded and asked
        // together give one show.
        Robolectric.buildActivity(StartScreen.class).setup();
        assertEquals(0, ad.shown);
        open();
        assertEquals(1, ad.shown);
    }

    @Test
    public void nativeAdIsRequestedOnlyOnlineAndStaysEmptyOnError() {
        StartScreen online = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(logged("Native ad failed to load"));
        assertEquals(0, ((ViewGroup) online.findViewById(R.id.native_ad_container)).getChildCount());

        ShadowLog.clear();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the test expects StartScreen to skip the native request, so no
        // failure is logged.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(logged("Native ad failed to load"));
    }

    /** J3 and J10: the rate button opens the store app, or the web page when there is none. */
    static void assertRateOpensStoreOrWeb(Activity screen) {
        screen.findViewById(R.id.rate).performClick();
        assertEquals(Uri.parse("market://details?id=com.zalteren.moviemaker"), shadowOf(screen).getNextStartedActivity().getData());

        // No store app: only the web page has a handler.
        shadowOf(screen.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.zalteren.moviemaker"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(web, browser);
        screen.findViewById(R.id.rate).performClick();
        assertEquals(web.getData(), shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void rateOpensStoreAppOrElseWebPage() {
        assertRateOpensStoreOrWeb(open());
    }

    @Test
    public void startOpensHomeOnceInterstitialFails() {
        StartScreen screen = open();
        screen.findViewById(R.id.start).performClick();
        // Start waits for the interstitial, so nothing opens until the fallback SDK's failure
        // arrives.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(new ComponentName(screen, ActivityHomeGajah.class), shadowOf(screen).getNextStartedActivity().getComponent());
        assertTrue(logged("Interstitial ad failed to load: "));
        assertTrue(logged("Interstitial ad failed to load!"));
    }

    @Test
    public void backAsksBeforeClosing() {
        StartScreen screen = open();
        screen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No closes the dialog and leaves the screen running; yes finishes the screen.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(screen.isFinishing());
    }
}
