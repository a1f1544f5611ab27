/*
 * Shows a full-screen splash image and opens the main screen after 2000 ms, or sooner when the
 * image is tapped; openMainActivity starts MainActivity and closes this screen.
 */
package com.evrimex.diashopping.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.evrimex.diashopping.R;

/**
 * logo界面
 *
 */
public class LogoActivity extends Activity {
	
	 /**
	  * Calling finish drops the splash from the back stack, so Back on the main screen does not
	  * return here.
	  */
	 final void openMainActivity() {
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView view = new ImageView(this);
		view.setBackgroundResource(R.mipmap.logo_load);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(view);
		//2s后打开主界面
		Handler handler = new Handler();
		handler.postDelayed(new LogoRunnable(this), 2000);
		//点击图片时
		view.setOnClickListener(new LogoClickListener(this));
	}
}
