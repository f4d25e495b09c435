/*
 * Shows a bundled raw clip selected through the image entry of the private file preferences, with
 * a live camera preview from ShowCameraGajah layered above it in a container that can be dragged.
 * Before the layout is set, the window is made to appear over the lock screen, wake the screen and
 * extend under a faint status bar. A tap on the video hides or restores the reject button and both
 * bars; when the clip ends or reject is tapped, ToMain starts RateActivity, finishes and shows the
 * SplahsActivityGajah interstitial if it is loaded. The drag offset lives in xDelta and yDelta
 * between a touch-down and its moves.
 */
package com.zalteren.moviemaker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class VideoActivity2 extends AppCompatActivity {
    /**
     * Opened once in onCreate and given to ShowCameraGajah, which is added as the callback of the
     * preview surface.
     */
    Camera camera;
    SharedPreferences sharedPref;
    public ViewGroup mainLayout;
    /**
     * Horizontal distance between the finger and the view's left margin, set on ACTION_DOWN and
     * reused by each ACTION_MOVE; yDelta is its vertical twin.
     */
    public int xDelta;
    public int yDelta;
    VideoView videoview;

    class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
        PlaybackPreparedListener() {
        }

        public void onPrepared(MediaPlayer mediaPlayer) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.setVolume(100.0f, 100.0f);
                // With looping off the clip finishes, so the completion listener runs and calls
                // ToMain.
                mediaPlayer.setLooping(false);
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        PlaybackCompletionListener() {
        }

        public void onCompletion(MediaPlayer mediaPlayer) {
            // Finishing the clip exits through the same path as the reject button.
            VideoActivity2.this.ToMain();
        }
    }

    class ToggleControlsClickListener implements View.OnClickListener {
        ToggleControlsClickListener() {
        }

        public void onClick(View view) {
            ImageView imageView = (ImageView) VideoActivity2.this.findViewById(R.id.reject);
            RelativeLayout relativeLayout = (RelativeLayout) VideoActivity2.this.findViewById(R.id.rl_bottom);
            RelativeLayout relativeLayout2 = (RelativeLayout) VideoActivity2.this.findViewById(R.id.rl_top);
            Window window = VideoActivity2.this.getWindow();
            // isShown needs the reject button and every ancestor to be visible, so that button
            // alone picks the direction of the toggle and the two bars are set to match.
            if (imageView.isShown()) {
                // Hiding sets FLAG_LAYOUT_NO_LIMITS so the window may extend past the screen
                // decorations. Showing clears it.
                window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                imageView.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.GONE);
                relativeLayout2.setVisibility(View.GONE);
                return;
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            imageView.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout2.setVisibility(View.VISIBLE);
        }
    }

    // Lets the user drag the view around by changing its margins
    class DragTouchListener implements View.OnTouchListener {
        DragTouchListener() {
        }

        public boolean onTouch(View view, MotionEvent motionEvent) {
            VideoActivity2.this.ll1.setOnTouchListener(VideoActivity2.this.onTouchListener());
            // Screen-relative raw positions stay stable while the view under the finger is being
            // moved, which view-relative coordinates would not.
            int rawX = (int) motionEvent.getRawX();
            int rawY = (int) motionEvent.getRawY();
            // Actions other than ACTION_DOWN and ACTION_MOVE only trigger the redraw below.
            int action = motionEvent.getActionMasked();
            RelativeLayout.LayoutParams layoutParams;
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_MOVE) {
                    layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // Worked example: a view at leftMargin 40 grabbed at rawX 100 gives xDelta 60;
                    // dragging to rawX 150 sets leftMargin 90, keeping the same point under the
                    // finger.
                    layoutParams.leftMargin = rawX - VideoActivity2.this.xDelta;
                    layoutParams.topMargin = rawY - VideoActivity2.this.yDelta;
                    // Zeroing the right and bottom margins leaves placement to the left and top
                    // margins alone.
                    layoutParams.rightMargin = 0;
                    layoutParams.bottomMargin = 0;
                    view.setLayoutParams(layoutParams);
                }
            } else {
                layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // Stores how far the touch sits from the view's left and top margins so later MOVE
                // events can keep that distance.
                VideoActivity2.this.xDelta = rawX - layoutParams.leftMargin;
                VideoActivity2.this.yDelta = rawY - layoutParams.topMargin;
            }
            VideoActivity2.this.mainLayout.invalidate();
            // Returning true for every event, including ACTION_DOWN, is what keeps the rest of the
            // gesture coming to this view.
            return true;
        }
    }

    class RejectClickListener implements View.OnClickListener {
        RejectClickListener() {
        }

        public void onClick(View view) {
            VideoActivity2.this.ToMain();
        }
    }

    /**
     * A single instance reused as the video view's prepared listener, attached in onCreate once
     * the source is set.
     */
    MediaPlayer.OnPreparedListener PreparedListener = new PlaybackPreparedListener();
    /**
     * The draggable container, looked up in onCreate and given a drag listener there.
     */
    RelativeLayout ll1;

    public void onCreate(Bundle bundle) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Removing the translucent-status flag is needed for setStatusBarColor below to have any
        // effect.
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(attributes);
        // LAYOUT_STABLE plus LAYOUT_FULLSCREEN lets the layout extend under the
        // status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Alpha 0x20 gives a dark, mostly transparent status bar; the version check guards
            // setStatusBarColor, which exists only from Lollipop.
            window.setStatusBarColor(Color.parseColor("#20111111"));
        }
        super.onCreate(bundle);
        setContentView(R.layout.acty_video2);
        this.ll1 = findViewById(R.id.move);
        // onTouchListener returns a fresh DragTouchListener, and every such listener works on the
        // activity's shared xDelta and yDelta.
        this.ll1.setOnTouchListener(onTouchListener());
        this.mainLayout = (RelativeLayout) findViewById(R.id.main);
        // Camera.open raises a RuntimeException if the camera with id 1 cannot be opened, ending
        // onCreate at this call.
        this.camera = Camera.open(1);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(new ShowCameraGajah(this, this.camera));
        // SURFACE_TYPE_PUSH_BUFFERS is needed for camera preview surfaces on older platforms.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Puts the preview surface above the window so the camera image covers the video and the
        // other views where they overlap.
        surfaceView.setZOrderOnTop(true);
        this.videoview = (VideoView) findViewById(R.id.videoview);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(this.videoview);
        mediaController.setMediaPlayer(this.videoview);
        // Needs to be assigned before setVideo, which reads the chosen clip from these
        // preferences.
        this.sharedPref = getSharedPreferences("file", MODE_PRIVATE);
        // When no stored value matches, the video view is left without a source, nothing plays and
        // the completion listener is never reached.
        setVideo();
        this.videoview.setOnPreparedListener(this.PreparedListener);
        // Calling start before preparation is allowed; the video view remembers the request and
        // starts once the media is prepared.
        this.videoview.start();
        this.videoview.setOnCompletionListener(new PlaybackCompletionListener());
        this.videoview.setOnClickListener(new ToggleControlsClickListener());
        ((ImageView) findViewById(R.id.reject)).setOnClickListener(new RejectClickListener());
    }

    public View.OnTouchListener onTouchListener() {
        return new DragTouchListener();
    }

    public void ToMain() {
        // Starts RateActivity and finishes this screen; the static interstitial is then shown only
        // when it exists and has loaded.
        startActivity(new Intent(this, RateActivity.class));
        finish();
        if (SplahsActivityGajah.mInterstitialAd != null && SplahsActivityGajah.mInterstitialAd.isLoaded()) {
            Log.v("add", "add");
            SplahsActivityGajah.mInterstitialAd.show();
        }
    }

    public void setVideo() {
        // When the image key is absent the default empty string is returned, and the last branch
        // turns it into video0.
        String string = this.sharedPref.getString("image", "");
        StringBuilder stringBuilder;
        // For a single-character string hashCode is its character code, so "0" to "5" map to 48 to
        // 53; equals then confirms the match, e.g. "5" hashes to 53 and selects video5.
        int hashCode = string.hashCode();
        // The hash-0 branch sets a video only for the empty string; any other value, or a
        // non-digit string colliding with 48 to 53, returns with no source set.
        if (hashCode != 0) {
            switch (hashCode) {
                case 48:
                    if (string.equals("0")) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("android.resource://");
                        stringBuilder.append(getPackageName());
                        stringBuilder.append("/");
                        stringBuilder.append(R.raw.video0);
                        this.videoview.setVideoURI(Uri.parse(stringBuilder.toString()));
                        return;
                    }
                    return;
                case 49:
                    if (string.equals("1")) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("android.resource://");
                        stringBuilder.append(getPackageName());
                        stringBuilder.append("/");
                        stringBuilder.append(R.raw.video1);
                        this.videoview.setVideoURI(Uri.parse(stringBuilder.toString()));
                        return;
                    }
                    return;
                case 50:
                    if (string.equals("2")) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("android.resource://");
                        stringBuilder.append(getPackageName());
                        stringBuilder.append("/");
                        stringBuilder.append(R.raw.video2);
                        this.videoview.setVideoURI(Uri.parse(stringBuilder.toString()));
                        return;
                    }
                    return;
                case 51:
                    if (string.equals("3")) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("android.resource://");
                        stringBuilder.append(getPackageName());
                        stringBuilder.append("/");
                        stringBuilder.append(R.raw.video3);
                        this.videoview.setVideoURI(Uri.parse(stringBuilder.toString()));
                        return;
                    }
                    return;
                case 52:
                    if (string.equals("4")) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("android.resource://");
                        stringBuilder.append(getPackageName());
                        stringBuilder.append("/");
                        stringBuilder.append(R.raw.video4);
                        this.videoview.setVideoURI(Uri.parse(stringBuilder.toString()));
                        return;
                    }
                    return;
                case 53:
                    if (string.equals("5")) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("android.resource://");
                        stringBuilder.append(getPackageName());
                        stringBuilder.append("/");
                        stringBuilder.append(R.raw.video5);
                        this.videoview.setVideoURI(Uri.parse(stringBuilder.toString()));
                        return;
                    }
                    return;
                default:
                    return;
            }
        } else if (string.equals("")) {
            stringBuilder = new StringBuilder();
            stringBuilder.append("android.resource://");
            stringBuilder.append(getPackageName());
            stringBuilder.append("/");
            stringBuilder.append(R.raw.video0);
            this.videoview.setVideoURI(Uri.parse(stringBuilder.toString()));
        }
    }
}
