/*
 * Tests the home screen end to end with Robolectric. It covers the stored video choice, the alarm
 * each call button schedules, and what firing that alarm does: a held wake lock and a new-task
 * start of a call screen. Alarms are read from the shadow AlarmManager and sent by hand, and the
 * main looper is idled so the broadcast reaches its receiver.
 */
package com.zalteren.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * J6 and J7: a call set on the home screen rings through its alarm receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Copies ActivityHomeGajah's receiver order, so the two must change together.
     */
    static final Class<?>[] RECEIVERS = {AlarmReceiverGajah.class, AlarmReceiverGajah2.class, AlarmReceiverGajah3.class};
    static final int[] CALLS = {R.id.call1, R.id.call2, R.id.call3};

    static ShadowAlarmManager.ScheduledAlarm pressCall(ActivityHomeGajah home, int call) {
        home.findViewById(CALLS[call]).performClick();
        return shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    @Test
    public void choiceIsStoredAndEachCallButtonSetsItsAlarm() {
        ActivityHomeGajah home = Robolectric.buildActivity(ActivityHomeGajah.class).setup().get();
        assertTrue(home.findViewById(R.id.video0).isSelected());
        home.findViewById(R.id.video5).performClick();
        assertEquals("5", home.getSharedPreferences("file", 0).getString("image", null));
        assertTrue(home.findViewById(R.id.video5).isSelected());
        assertFalse(home.findViewById(R.id.video0).isSelected());

        for (int call = 0; call < CALLS.length; call++) {
            // The trigger time is bracketed because the clock may move during the click. If
            // pressed at t, the alarm must fall between t + 5000 and the end of the click plus
            // 5000.
            long pressed = System.currentTimeMillis();
            ShadowAlarmManager.ScheduledAlarm alarm = pressCall(home, call);
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertTrue(alarm.getTriggerAtMs() >= pressed + ActivityHomeGajah.CALL_DELAY_MS);
            assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + ActivityHomeGajah.CALL_DELAY_MS);
            assertEquals(RECEIVERS[call].getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
    }

    @Test
    public void alarmWakesTheScreenAndOpensTheCallScreen() throws Exception {
        String[] screens = {VideoActivity.class.getName(), VideoActivity2.class.getName(), VideoActivity.class.getName()};
        ActivityHomeGajah home = Robolectric.buildActivity(ActivityHomeGajah.class).setup().get();
        PowerManager.WakeLock earlier = null;
        for (int call = 0; call < CALLS.length; call++) {
            PendingIntent alarm = pressCall(home, call).operation;
            alarm.send();
            // Sending only queues the broadcast; idling delivers it to the receiver before the
            // checks run.
            shadowOf(Looper.getMainLooper()).idle();

            PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
            assertTrue(wakeLock.isHeld());
            // The flags are read by reflection from the lock's private mFlags field.
            assertEquals(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, (int) ReflectionHelpers.getField(wakeLock, "mFlags"));
            if (earlier != null) {
                // The previous call's lock must be released once the next call acquires its own.
                assertFalse(earlier.isHeld());
            }
            earlier = wakeLock;

            Intent started = shadowOf(home.getApplication()).getNextStartedActivity();
            // A start from a broadcast receiver's context needs FLAG_ACTIVITY_NEW_TASK, since
            // there is no calling task.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            ActivityInfo screen = home.getPackageManager().resolveActivity(started, 0).activityInfo;
            // targetActivity is set only when the intent resolves to an activity-alias, so each
            // receiver opens its screen through an alias. The third call goes back to
            // VideoActivity.
            assertEquals(screens[call], screen.targetActivity);
        }
    }
}
