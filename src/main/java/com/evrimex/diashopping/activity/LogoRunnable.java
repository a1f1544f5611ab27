/*
 * Timer task for LogoActivity. It opens the main screen unless the activity is already finishing,
 * and it mirrors LogoClickListener's identical check.
 */
package com.evrimex.diashopping.activity;

/**
 * 2s后打开主界面；点击图片已经打开时什么也不做
 */
class LogoRunnable implements Runnable {
	final LogoActivity activity;

	LogoRunnable(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// openMainActivity finishes the logo screen, so a tap that came first leaves it finishing.
		if (!activity.isFinishing()) {
			activity.openMainActivity();
		}
	}
}
