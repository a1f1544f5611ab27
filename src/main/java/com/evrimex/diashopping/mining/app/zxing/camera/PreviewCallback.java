/*
 * One-shot preview callback that carries a single frame and the preview size to the handler given
 * by CameraManager.requestPreviewFrame.
 */
package com.evrimex.diashopping.mining.app.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * 一次性的预览回调：把一帧数据和预览尺寸交给请求它的handler
 */
class PreviewCallback implements Camera.PreviewCallback {
    private Handler handler;
    private final int what;

    PreviewCallback(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // After the first delivery the handler is null, so any later frame that reaches this
        // callback is dropped.
        if (handler != null) {
            // The width and height are read from the camera's parameters when the frame arrives,
            // and are sent as arg1 and arg2.
            Camera.Size size = camera.getParameters().getPreviewSize();
            handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            // 只送一帧
            handler = null;
        }
    }
}
