/*
 * Ties an already opened Camera to a surface's life. The preview starts when the surface is
 * created, and the camera is stopped and released when the surface is destroyed, so this callback
 * owns the camera's release.
 */
package com.zalteren.moviemaker;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Shows the front camera's preview on the call screen's surface while that surface exists.
 */
public class ShowCameraGajah implements SurfaceHolder.Callback {
    Camera camera;

    public ShowCameraGajah(Context context, Camera camera) {
        this.camera = camera;
    }

    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            this.camera.setPreviewDisplay(surfaceHolder);
            this.camera.startPreview();
        } catch (IOException e) {
            // On failure there is no preview, but the camera is still stopped and released when
            // the surface goes.
            Log.e("msg", "Camera preview failed: " + e.getMessage());
        }
    }

    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Releasing lets the next call screen open the camera again.
        this.camera.stopPreview();
        this.camera.release();
    }
}
