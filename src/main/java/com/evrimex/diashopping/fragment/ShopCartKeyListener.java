/*
 * Handles the hardware back key in the cart web view: on the voucher page it steps back in the web
 * history and consumes the key.
 */
package com.evrimex.diashopping.fragment;

import android.view.KeyEvent;
import android.view.View;

class ShopCartKeyListener implements View.OnKeyListener {
    private final ShopCartFragment fragment;

    ShopCartKeyListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // canGoBack is checked first, so the current URL is read only when there is history to
            // go back to.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (fragment.webView.canGoBack())) {
                String currentUrl = fragment.currentHistoryUrl();
                // On any other page, and for any key-up event, the listener returns false so the
                // back press passes on to normal handling.
                if (currentUrl.contains("/my-account/privateVouchersForCart")) {
                    fragment.webView.goBack();
                    return true;
                }
            }

        }
        return false;
    }
}
