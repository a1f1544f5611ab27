/*
 * Closes the given activity after a period without scan activity, using a FinishRunnable posted
 * with a delay on a main-looper handler. The constructor starts the timer, onActivity restarts it,
 * and shutdown cancels it.
 */
package com.evrimex.diashopping.mining.app.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 一段时间（5分钟）没有扫描动作时关闭扫描界面
 */
public final class InactivityTimer {

    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishRunnable;

    public InactivityTimer(Activity activity) {
        finishRunnable = new FinishRunnable(activity);
        onActivity();
    }

    /**
     * 重新开始计时
     */
    public void onActivity() {
        // Removing first leaves at most one pending finish, so each call moves the deadline to
        // 300000 ms from now.
        handler.removeCallbacks(finishRunnable);
        handler.postDelayed(finishRunnable, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        // Without this call, the pending finish still runs when the delay ends.
        handler.removeCallbacks(finishRunnable);
    }
}
