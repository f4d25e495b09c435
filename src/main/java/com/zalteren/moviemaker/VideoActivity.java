/*
 * Plays a bundled raw video chosen by the image value in the private file preferences while a
 * camera preview, handled by ShowCameraGajah, draws over it on a SurfaceView inside a container
 * the user can drag. The window is set to show over the lock screen, turn the screen on and draw
 * under a tinted status bar. Tapping the video toggles the reject button and the top and bottom
 * bars; the end of playback and the reject button both call ToMain, which opens RateActivity,
 * finishes this screen and may show the interstitial held by SplahsActivityGajah. xDelta and
 * yDelta carry the drag offset from each touch-down to the moves after it.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class VideoActivity extends AppCompatActivity {
    /**
     * Opened once in onCreate and handed to ShowCameraGajah, which is registered for the preview
     * surface's callbacks.
     */
    Camera camera;
    SharedPreferences sharedPref;
    FrameLayout framelayout;
    public ViewGroup mainLayout;
    RelativeLayout ll1;
    /**
     * Finger-to-view offset recorded on ACTION_DOWN and subtracted on every ACTION_MOVE of the
     * same gesture; yDelta does the same vertically.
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
                // Looping is off so playback reaches its end and the completion listener fires,
                // which leads to ToMain.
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
            // Reaching the end of the video leaves the screen the same way the reject button does.
            VideoActivity.this.ToMain();
        }
    }

    class ToggleControlsClickListener implements View.OnClickListener {
        ToggleControlsClickListener() {
        }

        public void onClick(View view) {
            ImageView imageView = (ImageView) VideoActivity.this.findViewById(R.id.reject);
            RelativeLayout relativeLayout = (RelativeLayout) VideoActivity.this.findViewById(R.id.rl_bottom);
            RelativeLayout relativeLayout2 = (RelativeLayout) VideoActivity.this.findViewById(R.id.rl_top);
            Window window = VideoActivity.this.getWindow();
            // isShown is true only when the reject button and all its ancestors are visible, so
            // that button's state decides which way the controls toggle and the two bars simply
            // follow it.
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
            // Raw coordinates are relative to the screen, so they do not shift as the dragged view
            // itself moves, unlike the view-relative getX and getY.
            int rawX = (int) motionEvent.getRawX();
            int rawY = (int) motionEvent.getRawY();
            // The masked action drops the pointer index bits.
            int action = motionEvent.getActionMasked();
            RelativeLayout.LayoutParams layoutParams;
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_MOVE) {
                    layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // Worked example: leftMargin 40 with the finger down at rawX 100 stores xDelta
                    // 60; moving to rawX 150 sets leftMargin 90, so the grabbed point stays under
                    // the finger.
                    layoutParams.leftMargin = rawX - VideoActivity.this.xDelta;
                    layoutParams.topMargin = rawY - VideoActivity.this.yDelta;
                    // Right and bottom margins are zeroed so only the left and top margins place
                    // the view.
                    layoutParams.rightMargin = 0;
                    layoutParams.bottomMargin = 0;
                    view.setLayoutParams(layoutParams);
                }
            } else {
                layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // Offset between the touch and the view's current left and top margins, kept in
                // activity fields so the following MOVE events can use it.
                VideoActivity.this.xDelta = rawX - layoutParams.leftMargin;
                VideoActivity.this.yDelta = rawY - layoutParams.topMargin;
            }
            VideoActivity.this.mainLayout.invalidate();
            // Consuming every event, ACTION_DOWN included, is what makes the view receive the rest
            // of the gesture.
            return true;
        }
    }

    class RejectClickListener implements View.OnClickListener {
        RejectClickListener() {
        }

        public void onClick(View view) {
            VideoActivity.this.ToMain();
        }
    }

    /**
     * One shared instance, installed on the video view in onCreate after the source has been set.
     */
    MediaPlayer.OnPreparedListener PreparedListener = new PlaybackPreparedListener();

    public void onCreate(Bundle bundle) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Clearing the translucent-status flag lets setStatusBarColor below take effect, since a
        // translucent status bar ignores that color.
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(attributes);
        // LAYOUT_STABLE and LAYOUT_FULLSCREEN together lay the content out under the
        // status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The alpha byte 0x20 keeps the dark status bar mostly see-through over the
            // full-screen layout; setStatusBarColor exists only from Lollipop, hence the version
            // check.
            window.setStatusBarColor(Color.parseColor("#20111111"));
        }
        super.onCreate(bundle);
        setContentView(R.layout.acty_video);
        this.ll1 = findViewById(R.id.move);
        // Each onTouchListener call builds a new DragTouchListener, and all of them share the
        // activity's xDelta and yDelta.
        this.ll1.setOnTouchListener(onTouchListener());
        this.mainLayout = (RelativeLayout) findViewById(R.id.main);
        // Camera.open throws a RuntimeException when the camera with id 1 cannot be opened, which
        // would stop onCreate at this point.
        this.camera = Camera.open(1);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(new ShowCameraGajah(this, this.camera));
        // Older platforms require SURFACE_TYPE_PUSH_BUFFERS for a camera preview surface.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Places the preview surface above the window, so the camera image draws over the video
        // and the other views.
        surfaceView.setZOrderOnTop(true);
        this.videoview = (VideoView) findViewById(R.id.videoview);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(this.videoview);
        mediaController.setMediaPlayer(this.videoview);
        // Must be read before setVideo, which looks up the chosen clip in these preferences.
        this.sharedPref = getSharedPreferences("file", MODE_PRIVATE);
        // If no stored value matches, the video view gets no source, so nothing plays and the
        // completion listener never fires.
        setVideo();
        this.videoview.setOnPreparedListener(this.PreparedListener);
        // start may be called before preparation; the video view keeps the request and begins
        // playback once prepared.
        this.videoview.start();
        this.videoview.setOnCompletionListener(new PlaybackCompletionListener());
        this.videoview.setOnClickListener(new ToggleControlsClickListener());
        ((ImageView) findViewById(R.id.reject)).setOnClickListener(new RejectClickListener());
    }

    public View.OnTouchListener onTouchListener() {
        return new DragTouchListener();
    }

    public void ToMain() {
        // Opens RateActivity and finishes this screen; the static interstitial is shown afterwards
        // only if it exists and has loaded.
        startActivity(new Intent(this, RateActivity.class));
        finish();
        if (SplahsActivityGajah.mInterstitialAd != null && SplahsActivityGajah.mInterstitialAd.isLoaded()) {
            Log.v("add", "add");
            SplahsActivityGajah.mInterstitialAd.show();
        }
    }

    public void setVideo() {
        // A missing image key yields the default empty string, which the final branch maps to
        // video0.
        String string = this.sharedPref.getString("image", "");
        StringBuilder stringBuilder;
        // A one-character string's hashCode equals its character code, so "0" through "5" hash to
        // 48 through 53; the switch narrows by hash and equals confirms, e.g. "3" gives 51 and
        // then video3.
        int hashCode = string.hashCode();
        // Only the empty string passes the hash-0 branch; any other value, including a non-digit
        // string that shares a hash from 48 to 53, returns without setting a source.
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
