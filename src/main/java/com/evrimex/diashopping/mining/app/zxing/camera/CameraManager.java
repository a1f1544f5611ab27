/*
 * Owns the scanner's single camera as a process-wide singleton. init creates the instance and get
 * returns it. openDriver opens the camera onto a surface, startPreview and stopPreview switch the
 * preview on and off, and requestPreviewFrame asks for one frame to be posted to a handler. The
 * previewing flag makes start and stop idempotent and gates frame requests. closeDriver releases
 * the camera and resets the flag, so the cycle can begin again with openDriver.
 */
package com.evrimex.diashopping.mining.app.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 相机管理：打开/释放相机，开始/停止预览，按需取一帧预览数据
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private Camera camera;
    private boolean previewing;

    private CameraManager() {
    }

    /**
     * 在调用get()之前，由扫描界面在onCreate中调用一次
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    /**
     * Returns null until init has run.
     */
    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * 打开相机，并把预览显示到给定的surface上
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second call while the camera is open does nothing, so the first surface stays in use.
        if (camera == null) {
            camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera.
            if (camera == null) {
                throw new IOException("no camera");
            }
            // If this throws, the camera remains in the field, so closeDriver can still release
            // it.
            camera.setPreviewDisplay(holder);
        }
    }

    /**
     * 释放相机
     */
    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Resetting the flag lets startPreview run again after the camera is reopened.
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览数据，以what消息发给handler：obj为NV21数据，arg1/arg2为预览宽高
     */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            // When the camera is closed or not previewing, the request is dropped and no message
            // arrives.
            camera.setOneShotPreviewCallback(new PreviewCallback(handler, what));
        }
    }
}
