/*
 * Retries a failed load in the account fragment when the user taps the no-network image.
 */
package com.evrimex.diashopping.fragment;

import android.view.View;

import com.evrimex.diashopping.R;

class NetworkRetryListener implements View.OnClickListener {
    private final MyAccountFragment fragment;

    NetworkRetryListener(MyAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nonetwork:
                // Reloads the URL that last failed, or the account page when none is recorded. It
                // then shows the progress bar and hides both the web view and the image until the
                // chrome client decides at full progress.
                if (fragment.failingUrl != null) {
                    fragment.webView.loadUrl(fragment.failingUrl);
                } else {
                    fragment.webView.loadUrl("https://www.shop.example/my-account");
                }
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.webView.setVisibility(View.GONE);
                fragment.noNetworkView.setVisibility(View.GONE);
                break;
        }
    }
}
