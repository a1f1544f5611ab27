/*
 * Shows a web page in a tab and reports every link tapped in it to the activity through MainHost.
 * onAttach stores the host, onCreateView inflates the layout and prepares the title bar and retry
 * image, and onActivityCreated then builds the web view and its clients, in that order. The web
 * view client, the chrome client and the retry listener share this fragment's package-visible
 * fields. The client sets loadError and failingUrl, the chrome client reads loadError at full
 * progress to show either the page or the retry image, and the retry listener reloads from
 * failingUrl.
 */
package com.evrimex.diashopping.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrimex.diashopping.R;
import com.evrimex.diashopping.view.WebViewHelper;

/**
 * Home tab. MainActivity shows its own search header above it, so the title bar stays hidden.
 * Every link tapped here goes to the host, which routes it.
 */
public class HomePageFragment extends Fragment {
    /**
     * Set in onAttach. shouldOverrideUrlLoading passes every non-tel link through it.
     */
    MainHost host;
    /**
     * Assigned in initWebView from onActivityCreated, so it is still null while onCreateView and
     * initViews run.
     */
    WebView webView;
    private View rootView;
    ProgressBar progressBar;
    /**
     * Set to true by the web view client on an error, and reset by the chrome client once it has
     * shown the retry image.
     */
    boolean loadError = false;
    ImageView noNetworkView;
    /**
     * Set only in the web view client's error callback, so it holds the most recent failing URL,
     * or null before any error.
     */
    String failingUrl;

    /**
     * The page this tab shows; the retry falls back to it when no failing URL was recorded.
     */
    String pageUrl() {
        return "https://www.shop.example";
    }

    /**
     * Hides the title bar; CategoryFragment shows it with its own title instead.
     */
    void initTitleBar(View titleBar, TextView titleView) {
        titleBar.setVisibility(View.GONE);
    }

    private void initViews() {
        progressBar = rootView.findViewById(R.id.pb_load);
        rootView.findViewById(R.id.tv_back).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_shopcart).setVisibility(View.GONE);
        initTitleBar(rootView.findViewById(R.id.rl_title), rootView.findViewById(R.id.tv_title));
        noNetworkView = rootView.findViewById(R.id.iv_nonetwork);
        // The listener keeps this fragment and reads webView, progressBar and failingUrl only when
        // tapped, so webView needs to be assigned before the image can be clicked.
        noNetworkView.setOnClickListener(new HomePageRetryListener(this));
    }

    private void initWebView() {
        // getView() is null before onCreateView, so this runs from onActivityCreated.
        webView = getView().findViewById(R.id.wv_common);
        WebViewHelper.setupWebView(webView, getActivity());
        WebViewHelper.hideScrollBars(webView);
        webView.loadUrl(pageUrl());
        webView.setWebViewClient(new HomePageWebViewClient(this));
        webView.setWebChromeClient(new HomePageWebChromeClient(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initWebView();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement MainHost, or this cast throws.
        host = (MainHost) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the returned view is added to the container by the
        // fragment manager and not here.
        rootView = inflater.inflate(R.layout.webview_common, null);
        initViews();
        return rootView;
    }
}
