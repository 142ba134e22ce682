/*
 * Shows the back camera's preview in a SurfaceView and takes photos. The camera opens when the
 * surface is created, preview starts in surfaceChanged, and release runs on destroy or on any
 * failure, leaving camera null. Touches go to an IAutoFocus listener, which can call setAutoFocus.
 * takePicture writes the JPEG bytes to the given path and, when the view's context is
 * IdentityCameraActivity, calls its upLodePicture with that path.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.weight;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.jalbenia.wisdomteavel.wisdomteavel.ui.IdentityCameraActivity;

import java.io.FileOutputStream;

/**
 * 拍照预览: back-camera preview; a touch asks for auto focus, takePicture writes the JPEG and hands it to the screen.
 */
public class ClipCamera extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback {

    public interface IAutoFocus {
        void autoFocus();
    }

    private Camera camera;
    private IAutoFocus iAutoFocus;

    public ClipCamera(Context context) {
        this(context, null);
    }

    public ClipCamera(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipCamera(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registers for surface callbacks, which drive opening and releasing the camera.
        getHolder().addCallback(this);
    }

    public void setIAutoFocus(IAutoFocus iAutoFocus) {
        this.iAutoFocus = iAutoFocus;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() returns the first back-facing camera, or null if there is none. A null
            // fails on the next call and goes to release.
            camera = Camera.open();
            // Turns the preview 90 degrees for portrait, and setRotation(90) makes the saved JPEG
            // match.
            camera.setDisplayOrientation(90);
            Camera.Parameters params = camera.getParameters();
            params.setRotation(90);
            camera.setParameters(params);
            // Preview is not started here; surfaceChanged starts it once the surface has its size.
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A failed open leaves camera null, so there is nothing to start.
        if (camera == null) return;
        try {
            camera.startPreview();
        } catch (Exception e) {
            release();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private void release() {
        // Repeated calls do nothing once the camera is gone.
        if (camera == null) return;
        try {
            camera.stopPreview();
            camera.release();
        } catch (Exception ignored) {
        }
        // Cleared even when stop or release throws, so later calls see no camera.
        camera = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && iAutoFocus != null) iAutoFocus.autoFocus();
        // Returns true for every event so the view keeps receiving touches, but only ACTION_DOWN
        // asks for focus.
        return true;
    }

    public void setAutoFocus() {
        if (camera == null) return;
        try {
            // Camera.autoFocus throws when preview is not running, and that exception is ignored.
            camera.autoFocus(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    public void takePicture(final String path) {
        if (camera == null) {
            fail();
            return;
        }
        try {
            // Only the JPEG callback is given; the shutter and raw callbacks are null.
            camera.takePicture(null, null, (data, cam) -> {
                try (FileOutputStream out = new FileOutputStream(path)) {
                    out.write(data);
                } catch (Exception e) {
                    fail();
                    return;
                }
                // The photo is handed on only when the context is IdentityCameraActivity. In any
                // other context the file is written and nothing more happens.
                if (getContext() instanceof IdentityCameraActivity) ((IdentityCameraActivity) getContext()).upLodePicture(path);
            });
        } catch (Exception e) {
            fail();
        }
    }

    private void fail() {
        // The same message covers a missing camera, a takePicture exception and a write error.
        Toast.makeText(getContext(), "拍照失败", Toast.LENGTH_SHORT).show();
    }
}
