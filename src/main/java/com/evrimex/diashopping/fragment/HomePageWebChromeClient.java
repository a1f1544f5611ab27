/*
 * Finishes each load on the fragment's screen. When progress reaches 100 it hides the progress bar
 * and shows either the web view or, if the web view client flagged an error during the load, the
 * retry image.
 */
package com.evrimex.diashopping.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HomePageWebChromeClient extends WebChromeClient {
    private final HomePageFragment fragment;

    HomePageWebChromeClient(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 percent this shows either the page or the retry image, as the cart tab does.
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
            if (!fragment.loadError) {
                fragment.webView.setVisibility(View.VISIBLE);
            } else {
                fragment.webView.setVisibility(View.GONE);
                fragment.noNetworkView.setVisibility(View.VISIBLE);
                // Clearing the flag here lets the next load start clean, so a later successful
                // load shows the page and not the retry image.
                fragment.loadError = false;
            }
        }
    }
}
