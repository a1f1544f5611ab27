/*
 * Lets a tap on the logo open the main screen before the timer does. It uses the same isFinishing
 * check as LogoRunnable, so whichever path comes second does nothing.
 */
package com.evrimex.diashopping.activity;

import android.view.View;

/**
 * 点击logo图片直接打开主界面
 */
class LogoClickListener implements View.OnClickListener {
	final LogoActivity activity;

	LogoClickListener(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A second tap before the screen is gone starts nothing more.
		if (!activity.isFinishing()) {
			activity.openMainActivity();
		}
	}
}
