/*
 * Finds the launcher activity by resolving a MAIN and LAUNCHER intent in the app's own package,
 * runs it, and follows its hand-over into StartScreen. Because the class is resolved rather than
 * named, the test keeps working if the launcher class changes.
 */
package com.zalteren.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J1, and the README's start: the app as its launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensStartScreen() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartScreen.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail this check.
        assertEquals(2, next.getIntExtra("adss", 0));
        assertTrue(splash.isFinishing());

        // StartScreen is built from the very intent the launcher started, extra included.
        StartScreen startScreen = Robolectric.buildActivity(StartScreen.class, next).setup().get();
        assertTrue(startScreen.findViewById(R.id.start).isShown());
        System.out.println("Launched " + launcher.activityInfo.name + ", now on " + startScreen.getLocalClassName());
    }
}
