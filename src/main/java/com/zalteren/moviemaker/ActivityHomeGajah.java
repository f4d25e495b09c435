/*
 * Stores which of six videos the call screens should play and schedules staged calls. A video
 * button writes its index to the private preferences file and refreshes which button shows as
 * selected. A call button schedules an exact wake-up alarm CALL_DELAY_MS ahead, which fires a
 * broadcast to the receiver at the same index in RECEIVERS. The preferences are opened in
 * onCreate, so the listeners and showChoice depend on onCreate having run first.
 */
package com.zalteren.moviemaker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen. The user picks the video that the call screens play and sets a call, which rings
 * through one of the alarm receivers a few seconds later.
 */
public class ActivityHomeGajah extends AppCompatActivity {
    // How far ahead of the button press the call comes.
    static final int CALL_DELAY_MS = 5000;
    /**
     * A button's index is also the stored choice, so video0 stores "0" and video5 stores "5".
     */
    static final int[] VIDEO_BUTTONS = {R.id.video0, R.id.video1, R.id.video2, R.id.video3, R.id.video4, R.id.video5};
    static final int[] CALL_BUTTONS = {R.id.call1, R.id.call2, R.id.call3};
    /**
     * CALL_BUTTONS and RECEIVERS are parallel arrays: the button at index i schedules the receiver
     * at index i. RECEIVERS must therefore be at least as long as CALL_BUTTONS.
     */
    static final Class<?>[] RECEIVERS = {AlarmReceiverGajah.class, AlarmReceiverGajah2.class, AlarmReceiverGajah3.class};
    SharedPreferences sharedPref;

    class VideoClickListener implements View.OnClickListener {
        final int video;

        VideoClickListener(int video) {
            this.video = video;
        }

        public void onClick(View view) {
            // VideoActivity.setVideo reads this value to pick the video.
            ActivityHomeGajah.this.sharedPref.edit().putString("image", String.valueOf(this.video)).apply();
            ActivityHomeGajah.this.showChoice();
        }
    }

    class CallClickListener implements View.OnClickListener {
        final int call;

        CallClickListener(int call) {
            this.call = call;
        }

        public void onClick(View view) {
            Intent intent = new Intent(ActivityHomeGajah.this, RECEIVERS[this.call]);
            // The call index is the request code, so each button gets its own PendingIntent.
            // Pressing the same button again yields an equal one, and AlarmManager then replaces
            // the earlier alarm, which moves that call to five seconds after the latest press.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(ActivityHomeGajah.this, this.call, intent, 0);
            AlarmManager alarmManager = (AlarmManager) ActivityHomeGajah.this.getSystemService(ALARM_SERVICE);
            long when = System.currentTimeMillis() + CALL_DELAY_MS;
            // From API 19 a plain set may be deferred, so the call would come late.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, when, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);
            }
            // The toast gets the delay in whole seconds: 5000 / 1000 gives 5.
            Toast.makeText(ActivityHomeGajah.this, ActivityHomeGajah.this.getString(R.string.call_comes, CALL_DELAY_MS / 1000), Toast.LENGTH_SHORT).show();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        this.sharedPref = getSharedPreferences("file", MODE_PRIVATE);
        for (int i = 0; i < VIDEO_BUTTONS.length; i++) {
            Button button = findViewById(VIDEO_BUTTONS[i]);
            // Labels count from 1 while stored indices count from 0, so the button labelled 1
            // stores "0".
            button.setText(getString(R.string.video, i + 1));
            button.setOnClickListener(new VideoClickListener(i));
        }
        for (int i = 0; i < CALL_BUTTONS.length; i++) {
            Button button = findViewById(CALL_BUTTONS[i]);
            button.setText(getString(R.string.call, i + 1));
            button.setOnClickListener(new CallClickListener(i));
        }
        showChoice();
    }

    void showChoice() {
        // With no choice stored, the call screens play the first video.
        String image = this.sharedPref.getString("image", "0");
        for (int i = 0; i < VIDEO_BUTTONS.length; i++) {
            // Exactly one button is selected when the stored value is "0" to "5"; any other value
            // leaves none selected.
            findViewById(VIDEO_BUTTONS[i]).setSelected(image.equals(String.valueOf(i)));
        }
    }
}
