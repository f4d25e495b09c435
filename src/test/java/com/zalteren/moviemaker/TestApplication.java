/*
 * Turns on the Audience Network SDK's fallback mode when the application is created.
 */
package com.zalteren.moviemaker;

import android.app.Application;

import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

/**
 * Application of every Robolectric run. The Audience Network SDK's real code cannot load on the
 * JVM, and its failed-load path may report over the network: its offline fallback is used instead,
 * which answers every ad request with an error.
 */
public class TestApplication extends Application {
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so every ad object in the tests is made
        // in fallback mode.
        DynamicLoaderFactory.setFallbackMode(true);
    }
}
