/*
 * Tests the barcode scanner screen under Robolectric by starting it, reporting its preview surface
 * as created so the camera opens, and feeding made-up NV21 frames through the shadow camera's
 * preview callback. After each frame the main looper is idled so the decode result is handled.
 * scan() shows a blank frame first, so a failed decode is seen, then the frame with the code, then
 * pauses so the camera is released before the next scan. The tests check which screen each scanned
 * text opens, the vibration and the toast. They also check that pause releases the camera, resume
 * opens a new one, and five idle minutes close the screen.
 */
package com.evrimex.diashopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evrimex.diashopping.R;
import com.evrimex.diashopping.mining.app.zxing.camera.CameraManager;
import com.evrimex.diashopping.wxapi.WXEntryActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The scanner: camera preview frames decoded with zxing, the text routed to its screen. */
@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {
    /**
     * frame() sizes every buffer and places the code from these two values, so each frame matches
     * the preview buffers the camera hands the screen.
     */
    private static final int W = 640, H = 480; // ShadowCamera's default preview size

    @Before
    public void beepInfo() {
        // Every data source gets media info of 100 ms with no preparation delay, so the screen's
        // beep player can be prepared under ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Reports the preview surface as created to the callbacks the screen registered; returns the camera. */
    private static Camera surfaceCreated(MipcaActivityCapture activity) {
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Iterates over a copy, so a callback that adds or removes callbacks while being notified
        // cannot break the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The callbacks open the camera, so it is read back from CameraManager only after they
        // have run.
        return camera();
    }

    private static Camera camera() {
        // Reads the private field of the CameraManager singleton; after pause it holds null.
        return ReflectionHelpers.getField(CameraManager.get(), "camera");
    }

    /** An NV21 preview frame: white, with a QR code of text (or nothing when null) in the middle. */
    private static byte[] frame(String text) throws Exception {
        // NV21 is a full-size luma plane followed by interleaved chroma at a quarter of that size:
        // 640*480 = 307200 luma bytes plus 153600, 460800 in all.
        byte[] nv21 = new byte[W * H * 3 / 2];
        Arrays.fill(nv21, 0, W * H, (byte) 255);
        // Chroma 128 means no colour, so the frame is plain grey levels.
        Arrays.fill(nv21, W * H, nv21.length, (byte) 128);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    if (m.get(x, y)) {
                        // The offsets centre the 400x400 code: (640-400)/2 = 120 across and
                        // (480-400)/2 = 40 down. Dark modules get luma 0 and the chroma is left as
                        // it is.
                        nv21[(y + 40) * W + x + 120] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    /** Starts the scanner as the app does, shows the camera an empty frame, then a QR code of text. */
    private static MipcaActivityCapture scan(String text) throws Exception {
        // setup() runs create through resume, so the surface callbacks are registered before
        // surfaceCreated is called.
        ActivityController<MipcaActivityCapture> controller =
                Robolectric.buildActivity(MipcaActivityCapture.class).setup();
        Camera camera = surfaceCreated(controller.get());
        // A frame with no code must start nothing, which shows a miss is handled before the real
        // code arrives.
        shadowOf(camera).invokePreviewCallback(frame(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
        // the miss asked for the next frame
        shadowOf(camera).invokePreviewCallback(frame(text));
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing releases the camera and clears the singleton's field, so the next scan opens a
        // camera of its own.
        controller.pause();
        return controller.get();
    }

    private static Intent started(MipcaActivityCapture activity, Class<?> screen) {
        // Pops the next started intent; if none was started, getComponent throws on null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void scannedTextOpensItsScreen() throws Exception {
        MipcaActivityCapture a = scan("http://www.shop.example/zh/share/home?u=7");
        assertEquals("http://www.shop.example/zh/share/home?u=7",
                started(a, WXEntryActivity.class).getStringExtra("url"));
        assertTrue(a.isFinishing());
        Vibrator vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(200L, shadowOf(vibrator).getMilliseconds());

        // A bare share link gets "/home" added before it is passed on.
        a = scan("http://www.shop.example/zh/share");
        assertEquals("http://www.shop.example/zh/share/home",
                started(a, WXEntryActivity.class).getStringExtra("url"));

        a = scan("http://www.shop.example/zh/p/123");
        assertEquals("http://www.shop.example/zh/p/123",
                started(a, GoodsDetailActivity.class).getStringExtra("url"));
        assertTrue(a.isFinishing());

        a = scan("https://other.example/page");
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://other.example/page", view.getDataString());
        assertFalse(a.isFinishing());

        // A tel: text opens nothing: it shows the failure toast and closes the scanner.
        a = scan("tel:10010");
        assertEquals("扫描失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());

        // Digits become a product search url with "scancode" in front of them.
        a = scan("6901234567890");
        assertEquals("http://www.shop.example/zh/p/scancode6901234567890",
                started(a, GoodsDetailActivity.class).getStringExtra("url"));
        assertFalse(a.isFinishing());

        // Any other text goes to MainActivity's home page.
        a = scan("hello");
        assertTrue(started(a, MainActivity.class).getBooleanExtra("toHomePage", false));
        assertFalse(a.isFinishing());
    }

    @Test
    public void cameraReleasedOnPauseReopenedOnResumeAndIdleScreenCloses() {
        ActivityController<MipcaActivityCapture> controller =
                Robolectric.buildActivity(MipcaActivityCapture.class).setup();
        Camera camera = surfaceCreated(controller.get());
        assertTrue(shadowOf(camera).isPreviewing());

        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(camera());

        // The preview restarts without a second surfaceCreated call, so resume alone restarts it
        // on the surface already reported.
        controller.resume();
        Camera reopened = camera();
        assertNotSame(camera, reopened);
        assertTrue(shadowOf(reopened).isPreviewing());

        // Runs the main thread's delayed tasks for five minutes of fake time, enough for the
        // screen to close itself while idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(controller.get().isFinishing());
        // Releases the camera again, so the singleton is not left holding an open camera.
        controller.pause();
    }
}
