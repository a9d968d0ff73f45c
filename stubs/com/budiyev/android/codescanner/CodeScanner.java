/*
 * Stand-in for the code-scanner library's scanner (com.budiyev.android:code-scanner, not served on
 * Maven Central). It opens the chosen camera into the view's surface, hands each preview frame (NV21)
 * to zxing's MultiFormatReader on a decoder thread and reports the codes it finds; camera failures go
 * to the error callback.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CodeScanner implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public static final List<BarcodeFormat> ALL_FORMATS = Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));
    public static final int CAMERA_BACK = -1;
    public static final int CAMERA_FRONT = -2;

    private final CodeScannerView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final MultiFormatReader reader = new MultiFormatReader();
    private int cameraId = CAMERA_BACK;
    private List<BarcodeFormat> formats = ALL_FORMATS;
    private AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
    private ScanMode scanMode = ScanMode.SINGLE;
    private boolean autoFocusEnabled = true;
    private boolean flashEnabled;
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;
    private Camera camera;
    private boolean previewActive;
    private volatile boolean decoding;

    public CodeScanner(Context context, CodeScannerView view) {
        this.view = view;
        view.getPreviewView().getHolder().addCallback(this);
    }

    public void setCamera(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void setAutoFocusMode(AutoFocusMode autoFocusMode) {
        this.autoFocusMode = autoFocusMode;
    }

    public void setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    public void setAutoFocusEnabled(boolean autoFocusEnabled) {
        this.autoFocusEnabled = autoFocusEnabled;
    }

    /**
     * Flash, focus and camera choices are read only when the camera is opened, so changes made
     * while it runs wait until it is released and reopened; the library applies flash and focus
     * changes to the running camera.
     */
    public void setFlashEnabled(boolean flashEnabled) {
        this.flashEnabled = flashEnabled;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void startPreview() {
        previewActive = true;
        SurfaceHolder holder = view.getPreviewView().getHolder();
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            openCamera(holder);
        }
    }

    public void stopPreview() {
        previewActive = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    public void releaseResources() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (previewActive) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseResources();
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            if (camera == null) {
                camera = Camera.open(findCamera());
                Camera.Parameters parameters = camera.getParameters();
                Camera.Size largest = parameters.getSupportedPreviewSizes().get(0);
                for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                    if (size.width * size.height > largest.width * largest.height) {
                        largest = size;
                    }
                }
                parameters.setPreviewSize(largest.width, largest.height);
                parameters.setFlashMode(flashEnabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                if (autoFocusEnabled) {
                    parameters.setFocusMode(autoFocusMode == AutoFocusMode.CONTINUOUS
                            ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_AUTO);
                }
                camera.setParameters(parameters);
                // No display orientation is set and the whole frame is decoded, whereas the
                // library rotates the preview to the screen and decodes only the area inside its
                // viewfinder frame.
                camera.setPreviewDisplay(holder);
            }
            decoding = false;
            camera.setPreviewCallback(this);
            camera.startPreview();
            if (autoFocusEnabled && autoFocusMode == AutoFocusMode.SAFE) {
                camera.autoFocus(null);
            }
        } catch (Exception e) {
            releaseResources();
            if (errorCallback != null) {
                errorCallback.onError(e);
            }
        }
    }

    private int findCamera() {
        int facing = cameraId == CAMERA_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (cameraId >= 0) {
            return cameraId;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        throw new RuntimeException("No camera found");
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (decoding || scanMode == ScanMode.PREVIEW || data == null) {
            return;
        }
        decoding = true;
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        decoder.execute(() -> decode(data, size.width, size.height));
    }

    private void decode(byte[] data, int width, int height) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))), hints);
        } catch (ReaderException e) {
            decoding = false;
            return;
        } finally {
            reader.reset();
        }
        if (scanMode == ScanMode.SINGLE) {
            mainHandler.post(this::stopPreview);
        } else {
            decoding = false;
        }
        if (decodeCallback != null) {
            decodeCallback.onDecoded(result);
        }
    }
}
