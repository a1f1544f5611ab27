/*
 * Retries a failed cart load when the user taps the no-network image.
 */
package com.evrimex.diashopping.fragment;

import android.view.View;

import com.evrimex.diashopping.R;

class ShopCartRetryListener implements View.OnClickListener {
    private final ShopCartFragment fragment;

    ShopCartRetryListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nonetwork:
                // Reloads the last failing URL, or the cart if none is recorded. The web view is
                // not touched here: it is already hidden from the failed load, and onPageStarted
                // hides it again.
                if (fragment.failingUrl != null) {
                    fragment.webView.loadUrl(fragment.failingUrl);
                } else {
                    fragment.webView.loadUrl("https://www.shop.example/cart");
                }
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.noNetworkView.setVisibility(View.GONE);
                break;
        }
    }
}
