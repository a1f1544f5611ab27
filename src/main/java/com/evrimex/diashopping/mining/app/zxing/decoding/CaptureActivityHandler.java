/*
 * Runs the scan loop on the main thread. The constructor builds a reader from the format and
 * charset hints, starts the preview and asks for a frame. Each frame arrives as a DECODE message
 * and is decoded: a result goes to the activity, and a miss requests the next frame.
 * CameraManager.init and openDriver must have run before construction, because the constructor
 * calls get() and startPreview does nothing without an open camera.
 */
package com.evrimex.diashopping.mining.app.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrimex.diashopping.activity.MipcaActivityCapture;
import com.evrimex.diashopping.mining.app.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫描界面的Handler：开始预览，逐帧取数据并在主线程解码，解出结果交给界面，否则取下一帧
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * The same code is used for frame requests and for their messages, so removeMessages(DECODE)
     * in quit drops a frame that is still queued.
     */
    private static final int DECODE = 1;

    private final MipcaActivityCapture activity;
    private final MultiFormatReader multiFormatReader;

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector decodeFormats,
            String characterSet) {
        // Bound to the main looper, so handleMessage and decoding run on the UI thread whichever
        // thread creates the handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // 未指定格式时由MultiFormatReader尝试所有格式
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            // An empty format list is treated like null, so the reader is left to try every
            // format.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        // 开始预览并请求第一帧
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(this, DECODE);
        // Redraws the activity's viewfinder once the loop has started.
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        // Messages with any other code are ignored.
        if (message.what == DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        }
    }

    /**
     * 解码一帧NV21数据（取其亮度平面的整帧）
     */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        // In NV21 the first width×height bytes are the luminance plane, so the crop starts at 0,0,
        // covers the full width and height, and is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            result = multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // 这一帧没有可识别的码
        } finally {
            // reset clears the state that decodeWithState keeps, whether or not the frame decoded,
            // so each frame starts afresh.
            multiFormatReader.reset();
        }
        if (result != null) {
            // No further frame is requested after a result, so the loop stops until a new handler
            // starts it.
            activity.handleDecodeResult(result, null);
        } else {
            // Each missed frame requests exactly one more, so at most one frame is in flight at a
            // time.
            CameraManager.get().requestPreviewFrame(this, DECODE);
        }
    }

    /**
     * 停止预览并丢弃尚未处理的帧
     */
    public void quit() {
        CameraManager.get().stopPreview();
        removeMessages(DECODE);
    }
}
