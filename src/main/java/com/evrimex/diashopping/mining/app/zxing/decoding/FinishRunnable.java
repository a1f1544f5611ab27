/*
 * Finishes the given activity when run. InactivityTimer posts it with a delay.
 */
package com.evrimex.diashopping.mining.app.zxing.decoding;

import android.app.Activity;

/**
 * 计时结束时关闭界面
 */
class FinishRunnable implements Runnable {
    final Activity activity;

    FinishRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
