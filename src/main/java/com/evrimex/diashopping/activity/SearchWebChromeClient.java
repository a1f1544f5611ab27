/*
 * Updates SearchActivity's UI from its WebView's progress and page title. At progress 100 or above
 * it hides the progress bar and shows either the page or, if SearchWebViewClient set hasError, the
 * no-network view; it then clears the flag. Each page title is reduced to its first
 * space-separated word for the title bar, with a default list title when that word is empty.
 */
package com.evrimex.diashopping.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evrimex.diashopping.util.LogUtil;

class SearchWebChromeClient extends WebChromeClient {
    final SearchActivity activity;

    SearchWebChromeClient(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onProgressChanged(final WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progress = newProgress;
        // Unlike the other Chrome clients, this uses >=, so any value of 100 or more finishes
        // loading.
        if (newProgress >= 100) {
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

    @Override
    public void onReceivedTitle(WebView view, String title) {
        LogUtil.log(title);
        if (null != title) {
            // For a non-empty title, split(" ") yields at least one element. A leading space makes
            // the first element empty: " Phones" gives "" and "Phones".
            final String[] strings = title.split(" ");
            if (null != strings && strings.length > 0) {
                final String searchText = strings[0];
                if (!TextUtils.isEmpty(searchText)) {
                    try {
                        // A numeric first word is not used as the title
                        Integer.valueOf(searchText);
                    } catch (NumberFormatException e) {
                        // Only non-numeric first words get here. For example, "Phones - Shop" sets
                        // "Phones", "404 Not Found" leaves the title unchanged, and "12345678901"
                        // overflows int and is used as the title.
                        activity.noNetworkView.setVisibility(View.GONE);
                        activity.titleView.setText(searchText);
                        e.printStackTrace();
                    }
                } else {
                    // An empty first word, from an empty title or one starting with a space, shows
                    // the no-network view and the default title.
                    activity.noNetworkView.setVisibility(View.VISIBLE);
                    activity.titleView.setText("商品列表");
                }
            }
        } else {
            // A null title is treated like an empty one.
            activity.noNetworkView.setVisibility(View.VISIBLE);
            activity.titleView.setText("商品列表");
        }
    }

}
