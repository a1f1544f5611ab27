/*
 * Created on the activity's main thread, it turns payment results into UI work. Message 1 carries
 * the raw Alipay result string, parsed by PayResult: success loads the return page for the stored
 * trade number, and other statuses show a toast. Message 2 only toasts its payload.
 */
package com.evrimex.diashopping.wxapi;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrimex.diashopping.alipay.sdk.pay.PayResult;
import com.evrimex.diashopping.util.LogUtil;

/**
 * 支付回调Handler
 */

 class PayHandler extends Handler{
    final WXPayEntryActivity activity;

         PayHandler(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {

                PayResult payResult = new PayResult((String) msg.obj);

                String resultInfo = payResult.getResultInfo();
                String memo = payResult.getMemo();
                String resultStatus = payResult.getResultStatus();
                LogUtil.debug("resultInfo=" + resultInfo + "\nresultStatus=" + resultStatus + "\nmemo" + memo);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // tradeNo is cut from the pay URL by payWithAlipay before the payment thread
                    // starts, so it is set by the time this message arrives.
                    activity.returnUrl = "http://www.shop.example/zh/alipay/return/"+ activity.tradeNo;
                    activity.webView.loadUrl(activity.returnUrl);
                    LogUtil.info(activity.returnUrl);
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他值视为支付失败
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                break;
            }
            // No break follows, but as the last case it simply ends the switch.
            case 2:{
                Toast.makeText(activity, "检查结果为：" + msg.obj,
                        Toast.LENGTH_SHORT).show();

            }
        }
    }
}
