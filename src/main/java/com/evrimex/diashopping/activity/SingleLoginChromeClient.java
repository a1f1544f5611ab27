/*
 * Stores each progress report from SingleLoginActivity's WebView in the activity. At exactly 100
 * it hides the progress bar and shows either the page or, if SingleLoginWebViewClient set
 * hasError, the no-network view, clearing the flag so a later successful load shows the page.
 */
package com.evrimex.diashopping.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SingleLoginChromeClient extends WebChromeClient {
    final SingleLoginActivity activity;

    SingleLoginChromeClient(SingleLoginActivity singleLoginActivity) {
        activity = singleLoginActivity;
    }

    @Override
    public void onProgressChanged(final WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        activity.progress = newProgress;
        if (newProgress == 100) {
            if (activity.hasError) {
                activity.progressBar.setVisibility(View.GONE);
                activity.webView.setVisibility(View.GONE);
                activity.noNetworkView.setVisibility(View.VISIBLE);
                activity.hasError = false;
            } else {
                activity.progressBar.setVisibility(View.GONE);
                activity.webView.setVisibility(View.VISIBLE);
            }
        }
    }

}
