/*
 * Stores each progress report from CanGoBackActivity's WebView in the activity. At exactly 100 it
 * hides the progress bar and shows either the page or, if CanGoBackWebViewClient flagged a load
 * error, the no-network view.
 */
package com.evrimex.diashopping.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CanGoBackChromeClient extends WebChromeClient {
    final CanGoBackActivity activity;

    CanGoBackChromeClient(CanGoBackActivity canGoBackActivity) {
        activity = canGoBackActivity;
    }

    @Override
    public void onProgressChanged(final WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progress = newProgress;
        // Only exactly 100 ends loading; lower values change no visibility.
        if (newProgress == 100) {
            // loadError is cleared below so each failure shows the view once.
            if (activity.loadError) {
                activity.progressBar.setVisibility(View.GONE);
                activity.webView.setVisibility(View.GONE);
                activity.noNetworkView.setVisibility(View.VISIBLE);
                activity.loadError = false;
            } else {
                activity.progressBar.setVisibility(View.GONE);
                activity.webView.setVisibility(View.VISIBLE);
            }
        }
    }
}
