/*
 * Camera preview screen that shows the live camera in a SurfaceView and drives the shared
 * CameraManager singleton from surface callbacks, host lifecycle calls, touch gestures and toolbar
 * actions. The camera opens in surfaceChanged once the preview surface has a size, or in resume if
 * the surface already exists, and closes in pause; the host must call resume and pause in step
 * with its own lifecycle. Pinch gestures become zoom steps, and the light sensor toggles the
 * toolbar's low-light tip. Photo results, album requests and open errors go out through
 * CameraListener.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.camera.CameraManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

/**
 * 作用：拍照视图
 */

public class JKCameraView extends FrameLayout implements SensorEventListener, SurfaceHolder.Callback, View.OnClickListener, CameraToolBarView.ToolBarListener {
    private static final String TAG = "JKCameraView";

    private CameraListener cameraListener;
    private SurfaceView scannerView;
    private Bitmap previewBitmap;
    private CameraToolBarView toolBarView;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * True between surfaceCreated and surfaceDestroyed; resume opens the camera only while it
     * holds, because opening needs a preview surface.
     */
    private boolean surfaceReady;
    private SensorManager sensorManager;
    private float lightLevel = 0;
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //优先缩放事件
            scaleGestureDetector.onTouchEvent(event);
            // Scale events are handled first, and while a pinch is in progress the event is
            // consumed without reaching the gesture detector, so two-finger moves are not also
            // read as taps.
            if (scaleGestureDetector.isInProgress()) {
                return true;
            }
            return gestureDetector.onTouchEvent(event);
        }
    };

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            Log.d(TAG, "onDown");
            // Returning false here makes the touch listener return false for ACTION_DOWN while the
            // camera is closed or cannot focus, leaving the rest of that gesture to the view's
            // default handling.
            if (!CameraManager.getInstance().isOpened()) {
                return false;
            }
            return CameraManager.getInstance().canFocus();
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.d(TAG, "onDoubleTap");
            // Double taps are consumed and trigger nothing else.
            return true;
        }
    };

    private ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
        private float lastSpan;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The delta is a difference in pixels between finger spans since the previous event,
            // not a ratio: a span of 300 at the start, then 340, then 320 yields zoom(40) then
            // zoom(-20).
            float scaleFactor = detector.getCurrentSpan() - lastSpan;
            lastSpan = detector.getCurrentSpan();
            if (CameraManager.getInstance().isOpened()) {
                CameraManager.getInstance().zoom(scaleFactor);
                return true;
            }

            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            Log.d(TAG, "onScaleBegin");
            // Resetting the span here makes the first delta relative to where this pinch began
            // rather than where the last one ended; returning false while the camera is closed
            // makes the detector ignore the whole pinch.
            lastSpan = detector.getCurrentSpan();
            return CameraManager.getInstance().isOpened();
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            Log.d(TAG, "onScaleEnd");
        }
    };

    public JKCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JKCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        setBackgroundColor(Color.BLACK);
        LayoutInflater.from(getContext()).inflate(R.layout.jksearchproducts_layout_takepicture_purchase_view, this, true);
        scannerView = findViewById(R.id.scanner_view);
        // The singleton is initialized here, before any surface callback or gesture can call into
        // it.
        CameraManager.getInstance().init(getContext());
        scannerView.setOnTouchListener(touchListener);
        // Platforms before Honeycomb need push-buffer surfaces for camera preview; later versions
        // set the type themselves and ignore this call.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            scannerView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        scannerView.getHolder().addCallback(this);

        gestureDetector = new GestureDetector(getContext(), gestureListener);
        scaleGestureDetector = new ScaleGestureDetector(getContext(), scaleListener);
        toolBarView = findViewById(R.id.ly_toolbar);
        if (toolBarView != null) {
            toolBarView.setClickListener(this);
        }

        if (sensorManager == null) {
            sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        }
    }

    public void setCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void resume() {
        Log.d(TAG, "onResume");
        // If the surface is not ready yet, opening is left to surfaceChanged, which runs once the
        // surface exists.
        if (!CameraManager.getInstance().isOpened() && surfaceReady) {
            CameraManager.getInstance().openCamera(new CameraManager.CameraResultCallback<Boolean>() {
                @Override
                public void onEvent(Boolean success) {
                    if (!success && cameraListener != null) {
                        cameraListener.onCameraError(new Exception("open camera failed"));
                    }
                }
            });
        }

        if (sensorManager != null) {
            Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            // Without a light sensor the method returns before registering, so the low-light tip
            // is then never driven by readings.
            if (lightSensor == null) {
                return;
            } else {
                lightLevel = lightSensor.getMaximumRange();
            }

            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void pause() {
        Log.d(TAG, "onPause");
        if (CameraManager.getInstance().isOpened()) {
            CameraManager.getInstance().closeCamera();
        }
        // If the flash was on, unchecking it calls back into onFlashChanged(false) through the
        // toolbar, which turns the flash off in CameraManager and sends the analytics event.
        toolBarView.uncheckFlash();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public interface CameraListener {
        void onPictureTaken(Bitmap bitmap);

        void onCameraError(Throwable t);

        void onCaptureRequested();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(TAG, "onDetachedFromWindow");
        // Every camera callback null-checks the listener, so results arriving after the view
        // leaves the window are dropped.
        cameraListener = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged");
        //设置相机预览View
        CameraManager.getInstance().setPreviewSurface(holder, width, height);
        // Any open camera is closed first, so openCamera starts from a closed state with the
        // surface and size just set; a failed open is reported as an error.
        if (CameraManager.getInstance().isOpened()) {
            CameraManager.getInstance().closeCamera();
        }
        CameraManager.getInstance().openCamera(new CameraManager.CameraResultCallback<Boolean>() {
            @Override
            public void onEvent(Boolean success) {
                if (!success && cameraListener != null) {
                    cameraListener.onCameraError(new Exception("open camera failed"));
                }
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
        // Clearing the flag first means a resume before the next surfaceCreated will not try to
        // open the camera.
        surfaceReady = false;
        CameraManager.getInstance().setPreviewSurface(null, 0, 0);
    }

    @Override
    public void onTakePhotoClick() {
        AnalyticsHelper.trackEvent("click_photocapture_photocapture_takephoto", null);
        CameraManager.getInstance().takePicture(new CameraManager.CameraResultCallback<Bitmap>() {
            @Override
            public void onEvent(Bitmap result) {
                // A null bitmap means the capture gave no image; the preview is shown again
                // instead of notifying the listener.
                if (result != null) {
                    if (cameraListener != null) {
                        cameraListener.onPictureTaken(result);
                    }
                } else {
                    resetPreview();
                }
            }
        });
    }

    @Override
    public void onAlbumClick() {
        if (cameraListener != null) {
            cameraListener.onCaptureRequested();
        }
    }

    @Override
    public void onFlashChanged(boolean open) {
        CameraManager.getInstance().setFlashEnabled(open);
        if (open && toolBarView != null) {
            // Opening the flash hides the low-light tip at once, and while the flash stays on the
            // toolbar refuses to show the tip again.
            toolBarView.setFlashTipVisible(INVISIBLE);
        }
        HashMap<String, Object> params = new HashMap<>();
        // The type value is a Chinese label for opened or closed, and page names the
        // photo-purchase page for this analytics event.
        params.put("type", open ? "打开" : "关闭");
        params.put("page", "拍照购页面");
        AnalyticsHelper.trackEventAll("click_photocapture_photocapture_light", params);
    }

    public void resetPreview() {
        previewBitmap = null;
        scannerView.setVisibility(VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks routed here are only reported to analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_LIGHT && toolBarView != null) {
            // Light readings are in lux; below 30 the tip shows, so 12 gives VISIBLE and 80 gives
            // INVISIBLE, though the toolbar still blocks showing while the flash is on.
            toolBarView.setFlashTipVisible(event.values[0] < 30 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
