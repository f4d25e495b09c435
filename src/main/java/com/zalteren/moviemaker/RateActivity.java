/*
 * Sends the user to the app's own store listing, built from getPackageName. It tries the store
 * app's market URI first and falls back to the Play web page when no activity handles that URI.
 */
package com.zalteren.moviemaker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown after a call ends. Its one button opens the app's store page.
 */
public class RateActivity extends AppCompatActivity {

    class RateClickListener implements View.OnClickListener {
        RateClickListener() {
        }

        public void onClick(View view) {
            String packageName = RateActivity.this.getPackageName();
            try {
                // startActivity throws ActivityNotFoundException when no installed app resolves
                // the market scheme, and that exception is what triggers the fallback below.
                RateActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException unused) {
                // No store app installed, fall back to the web page
                RateActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        findViewById(R.id.rate).setOnClickListener(new RateClickListener());
    }
}
