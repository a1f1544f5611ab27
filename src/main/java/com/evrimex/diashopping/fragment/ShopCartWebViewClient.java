/*
 * Decides how the cart fragment's WebView handles each navigation and tracks load state on the
 * fragment. A page start hides the web view behind the progress bar, a load error records the
 * failing URL, and an SSL error cancels the load.
 */
package com.evrimex.diashopping.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrimex.diashopping.util.LogUtil;

class ShopCartWebViewClient extends WebViewClient {
    private final ShopCartFragment fragment;

    ShopCartWebViewClient(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // When a page finishes, turns automatic image loading on if the settings have it off;
        // otherwise it does nothing.
        if (!fragment.settings.getLoadsImagesAutomatically()) {
            fragment.settings.setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.webView.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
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
     * Always returns true, so the WebView never follows a link on its own. Only the cart, login
     * and voucher URLs are loaded here; the rest go to the host or are dropped.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.log("ShopCart-->url=" + url);
        if (url.startsWith("tel:")) {
            view.stopLoading();
        } else {
            if (url.endsWith("/cart")) {
                view.loadUrl(url);
            } else if (url.endsWith("/login") || url.endsWith("/login/singlelogin")) {
                view.loadUrl(url);
            } else if (url.contains("/my-account/privateVouchersForCart")) {
                view.loadUrl(url);
            } else {
                // Product (/p/) and delivery-method checkout links store isFirst=false in the
                // "config" preferences, written synchronously by commit, before the host hand-off
                // below.
                if (url.contains("/p/")) {
                    fragment.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
                } else if (url.contains("/checkout/multi/choose-delivery-method")) {
                    fragment.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
                } else {
                    // .php links that match none of the cases above are stopped and not handed on.
                    if (url.contains(".php")) {
                        view.stopLoading();
                        return true;
                    }
                }
                // The host receives product, checkout and all other non-.php links, tagged
                // "ShopCart".
                fragment.host.onUrlClicked("ShopCart", url);
            }
        }
        // Every path except .php reaches this line, which restores the cart title.
        fragment.titleView.setText("购物车");
        return true;
    }
}
