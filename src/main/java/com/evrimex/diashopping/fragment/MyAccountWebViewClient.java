/*
 * Decides how the account fragment's WebView handles each navigation and tracks load state on the
 * fragment. A page start hides the web view behind the progress bar. A load error records the
 * failing URL for the chrome client and the retry image. An SSL error cancels the load.
 */
package com.evrimex.diashopping.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrimex.diashopping.util.LogUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

class MyAccountWebViewClient extends WebViewClient {
    private final MyAccountFragment fragment;

    MyAccountWebViewClient(MyAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.webView.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        fragment.loadError = true;
        fragment.failingUrl = failingUrl;

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the page from loading over a connection that reported a certificate
        // error.
        handler.cancel();
    }

    /**
     * Always returns true, so the WebView never follows a link on its own. Only the URLs passed to
     * view.loadUrl below are shown; the rest go to the host or are dropped.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.log("MyShop-->url=" + url);
        // tel: links are stopped and never dialed.
        if (url.startsWith("tel:")) {
            view.stopLoading();
        } else {
            // Login and invite pages return early so that the final line does not overwrite their title.
            if (url.endsWith("/login") || url.endsWith("/login/singlelogin") || url.contains("/login/singlelogin?error=true")) {
                fragment.pendingTitle = "登录";
                fragment.titleView.setText(fragment.pendingTitle);
                view.loadUrl(url);
                return true;
            }
            if (url.endsWith("/my-account")) {
                fragment.titleView.setText("我的商城");
                view.loadUrl(url);
            } else if (url.endsWith("/logout")) {
                view.loadUrl(url);
            } else if (url.endsWith("/invite")) {
                fragment.pendingTitle = "分享有礼";
                fragment.titleView.setText(fragment.pendingTitle);
                // Loads the invite home page instead; for example, .../invite becomes
                // .../invite/home.
                view.loadUrl(url + "/home");
                return true;
            } else {
                if (url.contains("/invite/app")) {
                    String shareUrl = url.substring(url.lastIndexOf("=") + 1);
                    Log.e("Looper", "shareUrl = " + shareUrl);
                    fragment.shareToWeChat(SendMessageToWX.Req.WXSceneSession, shareUrl);
                    return true;
                } else {
                    Log.e("Looper", "url = " + url);
                    if (url.contains(".php")) {
                        view.stopLoading();
                        return true;
                    }
                    // Any other link goes to the host with the "MyDia" tag instead of loading in
                    // this view.
                    fragment.host.onUrlClicked("MyDia", url);
                }
            }
        }
        // Reached by the tel:, my-account, logout and host hand-off paths; it restores the account
        // title.
        fragment.titleView.setText("我的商城");
        return true;
    }
}
