/*
 * Drives SingleLoginActivity's WebView. A page start hides the WebView under the progress bar, and
 * a load error sets hasError for SingleLoginChromeClient to show the no-network view at full
 * progress. Every link is intercepted: the account page opens MainActivity, and share links go to
 * WXEntryActivity and close this screen. Everything else loads in place.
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

import com.evrimex.diashopping.util.LogUtil;
import com.evrimex.diashopping.wxapi.WXEntryActivity;

/**
 * Routes navigation in the single-login WebView. A failed URL is kept in failingUrl for
 * SingleLoginRetryClickListener.
 */
class SingleLoginWebViewClient extends WebViewClient {
    final SingleLoginActivity activity;

    SingleLoginWebViewClient(SingleLoginActivity singleLoginActivity) {
        activity = singleLoginActivity;
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
    }

    @Override
    public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
        activity.webView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.hasError = true;
        activity.failingUrl = failingUrl;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        handler.cancel(); // Reject pages with invalid certificates
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        //拦截加载
        LogUtil.log("SingleLogin-->url=" + url);
        // This uses endsWith, so a URL continuing past /my-account, such as /my-account?x=1, loads
        // in place instead.
        if (url.endsWith("/my-account")) {
            // The login WebView stays on its current page while MainActivity starts with toMyDia
            // set; this activity is not finished here.
            view.stopLoading();
            final Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("toMyDia", true);
            activity.startActivity(intent);
        } else if (url.contains("/share")) {
            final Intent intent = new Intent(activity, WXEntryActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
            // Finishing after the start removes this login screen from the back stack.
            activity.finish();
        } else {
            view.loadUrl(url);
        }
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
