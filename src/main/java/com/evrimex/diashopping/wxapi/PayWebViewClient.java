package com.evrimex.diashopping.wxapi;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrimex.diashopping.util.LogUtil;

/**
 * 支付页面的WebViewClient
 * alipayapp://...交给支付宝支付，wxpay://"appId":"...",...(微信支付参数)交给微信支付
 */
class PayWebViewClient extends WebViewClient {
    final WXPayEntryActivity activity;

     PayWebViewClient(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.debug("支付页面----webview内url=" + url);

        if (url.startsWith("alipayapp://")) {//支付宝支付
            // Payment URLs are never loaded in the web view, so the payment page stays on screen
            // while the pay method runs.
            activity.payWithAlipay(url);
        } else if (url.startsWith("wxpay://")) {//微信支付
            activity.payWithWeChat(url);
        } else if (url.startsWith("tel:")) {//拦截tel链接
            view.stopLoading();//停止当前加载
        } else {
            // Loading the URL here and returning true keeps every other navigation inside this web
            // view.
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.webView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // As in the home tab, the activity reads these fields to decide between the page and a
        // retry.
        activity.loadError = true;
        activity.errorUrl = failingUrl;
    }
}
