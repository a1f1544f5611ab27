/*
 * Shows the shopping cart page in a WebView with a title bar, a progress bar and a no-network
 * image. After onCreateView finds the views, onActivityCreated sets up the web view, loads the
 * cart and installs the web client, chrome client, key listener and long-click listener. Those
 * helpers read and write this fragment's package fields: loadError and failingUrl record a failed
 * load, and settings lets the client turn image loading back on. Showing the fragment again always
 * reloads the cart.
 */
package com.evrimex.diashopping.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrimex.diashopping.R;
import com.evrimex.diashopping.util.LogUtil;
import com.evrimex.diashopping.view.WebViewHelper;

public class ShopCartFragment extends Fragment {
    MainHost host;
    WebView webView;
    private View rootView;
    ProgressBar progressBar;
    /**
     * Kept so the web client can turn automatic image loading back on after a page finishes.
     */
    WebSettings settings;
    /**
     * Set by the web client on an error and cleared by the chrome client at full progress.
     */
    boolean loadError = false;
    ImageView noNetworkView;
    /**
     * The last failed URL, which the retry image reloads. While it is null, a retry loads the
     * cart.
     */
    String failingUrl;
    TextView titleView;
    private TextView shopCartView;

    private void initViews() {
        progressBar = rootView.findViewById(R.id.pb_load);
        titleView = rootView.findViewById(R.id.tv_title);
        shopCartView = rootView.findViewById(R.id.tv_shopcart);
        TextView backView = rootView.findViewById(R.id.tv_back);
        backView.setVisibility(View.GONE);
        shopCartView.setVisibility(View.GONE);
        titleView.setText("购物车");
        noNetworkView = rootView.findViewById(R.id.iv_nonetwork);
        noNetworkView.setOnClickListener(new ShopCartRetryListener(this));
    }

    /**
     * Uses getView(), so it runs from onActivityCreated after onCreateView.
     */
    private void initWebView() {
        webView = getView().findViewById(R.id.wv_common);
        settings = webView.getSettings();
        WebViewHelper.setupWebView(webView, getActivity());
        WebViewHelper.hideScrollBars(webView);
        webView.loadUrl("https://www.shop.example/cart");
        webView.setOnLongClickListener(new ShopCartLongClickListener(this));
        webView.setOnKeyListener(new ShopCartKeyListener(this));
        webView.setWebViewClient(new ShopCartWebViewClient(this));
        webView.setWebChromeClient(new ShopCartWebChromeClient(this));
    }

    /**
     * Returns the current history entry, or null when the history is empty. It is
     * package-visible for ShopCartKeyListener.
     */
    final String currentHistoryUrl() {
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        // Uses the current index rather than the last one, so after going back it reports the page
        // on screen.
        int currentIndex = backForwardList.getCurrentIndex();
        if (currentIndex >= 0) {
            WebHistoryItem item = backForwardList.getItemAtIndex(currentIndex);
            String currentUrl = item.getUrl();
            LogUtil.log("购物车最后保存的历史记录url=" + currentUrl);
            return currentUrl;
        }
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initWebView();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the hosting activity does not implement MainHost.
        host = (MainHost) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.webview_common, null);
        initViews();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the cart every time the fragment becomes visible, discarding whatever page the
        // cart tab last showed.
        if (!hidden) {
            webView.loadUrl("https://www.shop.example/cart");
        }
    }

}
