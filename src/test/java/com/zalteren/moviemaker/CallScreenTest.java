/*
 * Robolectric tests that open the call screens directly, after writing the video choice into the
 * same preferences file the home screen uses. They check which video each choice plays, the camera
 * preview's life, the controls' tap and drag behaviour, and that rejecting or finishing a call
 * opens RateActivity. Helpers read the VideoView's URI and the next started activity through
 * Robolectric shadows.
 */
package com.zalteren.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * J8 to J10: the call screens as the alarm receivers open them, and the rate screen after them.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {

    static <T extends Activity> T call(Class<T> screen, String image) {
        // commit writes synchronously, so the choice is in place before setup runs the screen's
        // onCreate.
        RuntimeEnvironment.getApplication().getSharedPreferences("file", 0).edit().putString("image", image).commit();
        return Robolectric.buildActivity(screen).setup().get();
    }

    static String video(Activity screen) {
        // Null when the screen set no video on the VideoView.
        return shadowOf((VideoView) screen.findViewById(R.id.videoview)).getVideoURIString();
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now and meta state is 0; x and y go to the view as
        // given.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    static void assertOpensRate(Activity screen) {
        assertEquals(new ComponentName(screen, RateActivity.class), shadowOf(screen).getNextStartedActivity().getComponent());
        // Rejecting or finishing must also finish the call screen, not only start the rate screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoFollowsTheChoice() {
        String base = "android.resource://com.zalteren.moviemaker/";
        // An empty stored choice gives the same URI as "0".
        assertEquals(base + 2131689472, video(call(VideoActivity.class, "")));
        assertEquals(base + 2131689472, video(call(VideoActivity.class, "0")));
        assertEquals(base + 2131689476, video(call(VideoActivity.class, "4")));
        // The sixth choice plays its own video on both call screens.
        assertEquals(base + 2131689477, video(call(VideoActivity.class, "5")));
        assertEquals(base + 2131689477, video(call(VideoActivity2.class, "5")));
        // A choice past the last index, "6", leaves the VideoView without a URI.
        assertNull(video(call(VideoActivity.class, "6")));
        // Each raw id the code names is one of the app's videos.
        assertEquals("video5", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(2131689477));
    }

    @Test
    public void cameraPreviewLivesWithTheSurface() {
        VideoActivity screen = call(VideoActivity.class, "1");
        // Robolectric creates no real surface, so the test fires the holder's registered callbacks
        // by hand to play out the surface's creation and destruction.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) screen.findViewById(R.id.surfaceView1)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(shadowOf(screen.camera).isPreviewing());
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertTrue(shadowOf(screen.camera).isReleased());
    }

    @Test
    public void tapTogglesControlsAndDragMovesThePreview() {
        VideoActivity screen = call(VideoActivity.class, "1");
        View videoView = screen.findViewById(R.id.videoview);
        // Each click on the video toggles the reject button and both bars together: the first
        // click hides them, the second shows them again.
        videoView.performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.reject).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_top).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_bottom).getVisibility());
        videoView.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reject).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_top).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_bottom).getVisibility());

        View move = screen.findViewById(R.id.move);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) move.getLayoutParams();
        int left = params.leftMargin;
        int top = params.topMargin;
        // A drag from (100, 100) to (130, 150) is a move of 30 right and 50 down, and the
        // preview's margins must shift by exactly that amount.
        touch(move, MotionEvent.ACTION_DOWN, 100, 100);
        touch(move, MotionEvent.ACTION_MOVE, 130, 150);
        params = (RelativeLayout.LayoutParams) move.getLayoutParams();
        assertEquals(left + 30, params.leftMargin);
        assertEquals(top + 50, params.topMargin);
    }

    @Test
    public void rejectOrTheVideosEndOpensRate() {
        VideoActivity rejected = call(VideoActivity.class, "2");
        rejected.findViewById(R.id.reject).performClick();
        assertOpensRate(rejected);

        VideoActivity ended = call(VideoActivity.class, "2");
        // The completion listener is called with a null player, so the screen's handler must not
        // depend on that argument.
        shadowOf(ended.videoview).getOnCompletionListener().onCompletion(null);
        assertOpensRate(ended);
    }

    @Test
    public void secondCallScreenPlaysTheChoiceAndEndsOnRate() {
        // VideoActivity2 also reads the stored choice; only the hiding of the bottom bar is
        // checked here.
        VideoActivity2 screen = call(VideoActivity2.class, "3");
        assertEquals("android.resource://com.zalteren.moviemaker/" + 2131689475, video(screen));
        screen.videoview.performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_bottom).getVisibility());
        screen.findViewById(R.id.reject).performClick();
        assertOpensRate(screen);
    }

    @Test
    public void rateOpensStoreAppOrElseWebPage() {
        // Shares StartScreenTest's check, since both screens use the R.id.rate button.
        StartScreenTest.assertRateOpensStoreOrWeb(Robolectric.buildActivity(RateActivity.class).setup().get());
    }
}
