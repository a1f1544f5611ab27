/*
 * Runs a camera barcode scanner screen and acts on the decoded text. initCamera opens the camera
 * once the preview surface exists, either from surfaceCreated or, when the surface survived a
 * pause, directly from onResume. Only a successful open creates the CaptureActivityHandler, and
 * onPause quits that handler and closes the camera driver. handleDecodeResult beeps and vibrates,
 * then routes the text to the share screen, a product page, an external viewer or the home tab.
 * The beep player is prepared on resume depending on the ringer mode and released in onDestroy.
 */
package com.evrimex.diashopping.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrimex.diashopping.R;
import com.evrimex.diashopping.mining.app.zxing.camera.CameraManager;
import com.evrimex.diashopping.mining.app.zxing.decoding.CaptureActivityHandler;
import com.evrimex.diashopping.mining.app.zxing.decoding.InactivityTimer;
import com.evrimex.diashopping.mining.app.zxing.view.ViewfinderView;
import com.evrimex.diashopping.util.LogUtil;
import com.evrimex.diashopping.wxapi.WXEntryActivity;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

/**
 * 自定义二维码扫描界面
 * 
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback {

	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; it decides whether onResume opens the
	 * camera itself or waits for the callback.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null on every resume and passed unchanged to the handler.
	 */
	private Vector decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Recomputed on each resume from the ringer mode.
	 */
	private boolean playBeep;
	private boolean vibrate;

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);

		// Must run before any CameraManager.get() call in initCamera or onPause.
		CameraManager.init(getApplication());
		
		viewfinderView = findViewById(R.id.viewfinder_view);
		TextView backView = findViewById(R.id.textview_back);
		backView.setOnClickListener(new MipcaFinishClickListener(this));
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// activity在paused时但不会stopped,因此surface仍旧存在；
			// surfaceCreated()不会调用，因此在这里初始化camera
			initCamera(surfaceHolder);
		} else {
			// 重置callback，等待surfaceCreated()来初始化camera
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(
				AUDIO_SERVICE);
		// In silent or vibrate ringer mode the beep is off, so initBeepSound creates no player.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			handler.quit();
			// Nulling the handler lets the next initCamera build a fresh one.
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// The timer is stopped and the beep player released before super.onDestroy().
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	public void handleDecodeResult(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		// 播放beep声音
		playBeepAndVibrate();
		String resultString = result.getText();
		LogUtil.log("扫描结果="+resultString);
		// The "http" prefix already covers "https" links.
		if (resultString.startsWith("http") || resultString.startsWith("https")) {// http链接
			// The share tests run in order: a link containing "/share/home" is passed as is, and
			// one ending in "/share" gets "/home" appended.
			if(resultString.contains("/share/home")){//分享
				Intent intent =new Intent(this,WXEntryActivity.class);
				intent.putExtra("url",resultString);
				startActivity(intent);
				finish();
			}else if(resultString.endsWith("/share")){
				Intent intent =new Intent(this,WXEntryActivity.class);
				intent.putExtra("url",resultString+"/home");
				startActivity(intent);
				finish();
			}else if(resultString.contains("/p/")){
				Intent intent = new Intent(this, GoodsDetailActivity.class);
				intent.putExtra("url", resultString);
				startActivity(intent);
				this.finish();
			}else{
				// Any other link opens in whatever app handles ACTION_VIEW, and this scanner stays
				// open.
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(resultString));
				startActivity(intent);
			} 
		} else if(resultString.startsWith("tel:")){//当成电话
			Toast.makeText(MipcaActivityCapture.this, "扫描失败", Toast.LENGTH_SHORT).show();
			finish();
		}else{//其他编码
			try {
				// Example: "6901234567892" parses, so the product page
				// ".../p/scancode6901234567892" opens. Any text that Long.valueOf rejects,
				// including digit strings beyond the long range, goes to the home tab instead.
				// Neither path finishes the scanner.
				Long.valueOf(resultString);//编码是数字
				Intent intent = new Intent(this, GoodsDetailActivity.class);
				intent.putExtra("url", "http://www.shop.example/zh/p/scancode"+resultString);
				startActivity(intent);
			} catch (NumberFormatException e) {
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("toHomePage", true);
				startActivity(intent);
			}
			
		} 
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// If either exception is thrown, no handler is created, so decoding never starts on this
		// resume.
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// An existing handler is reused rather than replaced.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a repeated callback from opening the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// With the flag false, the next onResume registers the callback and waits for a new
		// surface.
		hasSurface = false;

	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	private void initBeepSound() {
		// The player is built once; it is skipped when the beep is off or a player already exists.
		if (playBeep && mediaPlayer == null) {
			// 当activity在音量控制的范围内，就使用STREAM_MUSIC的音量控制
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// beepListener is a field initializer, so it is already set when this runs, even
			// though it is declared further down.
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			// On IOException the player is dropped, and playBeepAndVibrate then skips the beep.
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// The beep plays at 0.1 of the STREAM_MUSIC volume on both channels.
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// onResume always sets vibrate to true, so every decoded result vibrates.
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * beep播放结束时的回调
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MipcaCompletionListener(this);
	
	@Override
	public void finish() {
		super.finish();
		// Plays the reverse of the slide-in used when screens open.
		overridePendingTransition(R.anim.base_slide_remain,R.anim.base_slide_right_out);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
	}
}
