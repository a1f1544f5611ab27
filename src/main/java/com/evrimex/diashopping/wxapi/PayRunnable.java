/*
 * Runs an Alipay payment off the UI thread. PayTask.pay blocks until it returns a result string,
 * which is posted as message 1 to the activity's PayHandler so the UI work runs on the main
 * thread.
 */
package com.evrimex.diashopping.wxapi;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 使用Runnable处理支付宝支付返回的数据
 */

class PayRunnable implements Runnable {
    final WXPayEntryActivity activity;
    final String payInfo;

     PayRunnable(WXPayEntryActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.payHandler.sendMessage(msg);
    }
}
