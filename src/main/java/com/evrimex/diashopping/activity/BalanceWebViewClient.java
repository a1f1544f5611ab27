/*
 * Reacts to navigation in BalanceActivity's WebView. A page start hides the WebView behind the
 * progress bar, and BalanceChromeClient reverses that at full progress. A load error is recorded
 * in the activity so the Chrome client can switch to the no-network view. Each link is intercepted
 * and is either loaded in place, stopped, or turned into an Intent for another screen. After every
 * branch except login, the title is reset to the checkout title.
 */
package com.evrimex.diashopping.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrimex.diashopping.R;
import com.evrimex.diashopping.util.LogUtil;
import com.evrimex.diashopping.wxapi.WXPayEntryActivity;

/**
 * Routes navigation during checkout in BalanceActivity. loadError marks a failed load and
 * retryUrl holds the failing URL.
 */
class BalanceWebViewClient extends WebViewClient {
    final BalanceActivity activity;

    BalanceWebViewClient(BalanceActivity balanceActivity) {
        activity = balanceActivity;
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
    }

    @Override
    public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
        // The WebView stays hidden until BalanceChromeClient sees progress 100.
        activity.webView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.loadError = true;
        activity.retryUrl = failingUrl;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        handler.cancel(); // Reject pages with invalid certificates
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        //拦截加载
        LogUtil.log("Balance-->url=" + url);
        // Branches are tested in order and the first match wins. For example, a URL containing
        // /checkout/multi/choose-delivery-method loads in place even if it also ends in /login.
        if (url.contains("/checkout/multi/choose-delivery-method")) {
            view.loadUrl(url);
        } else if (url.startsWith("tel:")) {
            // tel: links are not dialed or loaded; the navigation is only stopped.
            view.stopLoading();
        } else if (url.endsWith("/login") || url.endsWith("/login/singlelogin")) {
            // Login pages set their own title and return early, so the checkout title set after
            // the chain never overwrites it.
            activity.pendingTitle = "登录";
            activity.titleView.setText(activity.pendingTitle);
            view.loadUrl(url);
            return true;
        } else if (url.endsWith("/my-account")) {
            // The WebView stays on its current page while MainActivity starts with the toMyDia
            // extra set; this activity is not finished.
            final Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("toMyDia", true);
            activity.startActivity(intent);
        } else if (url.contains("/alipay/paynow") || url.contains("/alipay/orderConfirmation-alipay/")) {
            final Intent intent = new Intent(activity, WXPayEntryActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
            // After handing the payment URL to WXPayEntryActivity, this activity closes, and the
            // slide animation replaces the default transition.
            activity.finish();
            activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        } else if (url.contains("/login/pw/request")) {
            final Intent intent = new Intent(activity, CanGoBackActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } else if (url.contains("/login/singlelogin/registerview")) {
            final Intent intent = new Intent(activity, RegisterActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } else if (url.endsWith("www.shop.example/zh") || url.endsWith("www.shop.example")) {
            final Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("toHomePage", true);
            intent.putExtra("showHome", true);
            activity.startActivity(intent);
        } else {
            // Any URL that matches no earlier branch loads in this WebView.
            view.loadUrl(url);
        }
        // This runs for every branch except login, including branches that start another activity.
        activity.titleView.setText("结算");
        return true;//返回true 表示由App自己处理url
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }
}
