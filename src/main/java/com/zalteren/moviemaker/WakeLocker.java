/*
 * Keeps at most one screen wake lock, in a static field shared by every caller.
 */
package com.zalteren.moviemaker;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds the wake lock that turns the screen on when a staged call comes in.
 */
public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context) {
        // Only one call rings at a time, so the lock of an earlier call is let go first.
        if (wakeLock != null) {
            wakeLock.release();
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "moviemaker:call");
        // acquire is given no timeout, so the lock stays held until it is released, which this
        // class does only on the next acquire.
        wakeLock.acquire();
    }
}
