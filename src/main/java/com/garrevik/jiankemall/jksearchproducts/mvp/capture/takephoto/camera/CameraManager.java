/*
 * Wraps one process-wide android.hardware.Camera for the photo purchase screen. The order of calls
 * is init, then setPreviewSurface, then openCamera, which opens the camera and starts the preview
 * on that holder. After that come zoom, flash and takePicture, and finally closeCamera. Every
 * control call does nothing while no camera is open. Outcomes are sent to a CameraResultCallback:
 * openCamera reports it synchronously, and takePicture reports from the camera's picture callback.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The photo purchase's camera (the back camera through android.hardware.Camera): open and close,
 * preview on the camera view's surface, zoom, flash, focus and taking a picture. Results come back
 * through {@link CameraResultCallback}; a camera that can't be opened reports false, a failed
 * picture null.
 */
@SuppressWarnings("deprecation")
public class CameraManager {

    /**
     * One callback type serves both open results (Boolean) and pictures (Bitmap).
     */
    public interface CameraResultCallback<T> {
        void onEvent(T result);
    }

    /**
     * The instance is created lazily and never cleared, so the camera, the holder and the zoom
     * persist across screens.
     */
    private static CameraManager instance;

    private Context context;
    private Camera camera;
    private SurfaceHolder previewHolder;
    /**
     * The pinch zoom accumulated so far; it starts at 1, never drops below 1 and is not reset when
     * the camera closes.
     */
    private float zoomLevel = 1f;

    /**
     * Synchronized so that two threads asking at once cannot create two instances.
     */
    public static synchronized CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public boolean isOpened() {
        return camera != null;
    }

    public void openCamera(CameraResultCallback<Boolean> callback) {
        try {
            if (camera == null) {
                // Camera.open() opens the first back-facing camera and returns null when there is
                // none, which leads to a false report.
                camera = Camera.open();
            }
            startPreview();
        } catch (RuntimeException e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
        if (callback != null) {
            // The callback runs on the calling thread and reports whether a camera is now held.
            callback.onEvent(camera != null);
        }
    }

    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            // After release the Camera object is unusable, so the field is cleared and isOpened()
            // turns false.
            camera.release();
            camera = null;
        }
    }

    /**
     * Only the holder is kept; the preview starts at the next openCamera, so this must be called
     * before opening.
     */
    public void setPreviewSurface(SurfaceHolder holder, int width, int height) {
        this.previewHolder = holder;
    }

    private void startPreview() {
        if (camera == null || previewHolder == null) {
            return;
        }
        try {
            // The surface must be attached before startPreview; an IOException skips the start.
            camera.setPreviewDisplay(previewHolder);
            camera.startPreview();
        } catch (IOException e) {
            // No surface to show on; the camera stays open without a preview.
        }
    }

    public boolean canFocus() {
        if (camera == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFocusModes();
        // True only when plain auto focus is listed; other focus modes are not counted.
        return modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    /** Multiplies the current zoom by the pinch's scale factor, within the camera's range. */
    public void zoom(float scaleFactor) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (!params.isZoomSupported()) {
            return;
        }
        // Example: a factor of 1.2 from 1 gives a level of 1.2, and round(0.2 * 10) sets zoom
        // index 2; pinching in below 1 stays at index 0.
        zoomLevel = Math.max(1f, zoomLevel * scaleFactor);
        // The camera's zoom index is an integer from 0 to getMaxZoom(), so the result is capped at
        // that maximum.
        int zoom = Math.min(params.getMaxZoom(), Math.round((zoomLevel - 1f) * 10));
        params.setZoom(zoom);
        camera.setParameters(params);
    }

    public void setFlashEnabled(boolean enabled) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        // Torch keeps the light on during preview instead of firing only at capture.
        String mode = enabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // A mode the camera does not list is skipped, and the parameters are left unchanged.
        if (modes != null && modes.contains(mode)) {
            params.setFlashMode(mode);
            camera.setParameters(params);
        }
    }

    public void takePicture(final CameraResultCallback<Bitmap> callback) {
        if (camera == null) {
            if (callback != null) {
                // With no open camera the caller still gets an answer, null, at once.
                callback.onEvent(null);
            }
            return;
        }
        // Only the JPEG callback is set; it fires later on the thread that opened the camera.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // decodeByteArray returns null for data it cannot decode, so the callback may
                // receive null.
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (callback != null) {
                    callback.onEvent(bitmap);
                }
            }
        });
    }
}
