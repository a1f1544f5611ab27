/*
 * Shows a promotion list in the shared WebView layout, loading the URL from the "url" extra.
 * onCreate looks up and wires the views, reads the extra, configures the WebView, attaches the
 * SpecialGoods long-click listener, loads the page, and then attaches the web and chrome clients.
 * Each helper is given this activity and can use its package-private views and fields. No key
 * listener is set, and the header back button closes the screen at once.
 */
package com.evrimex.diashopping.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrimex.diashopping.R;
import com.evrimex.diashopping.view.WebViewHelper;

/**
 * Animated WebView
 *
 * Special goods (promotion) list in a WebView, loaded from the "url" extra.
 */
public class SpecialGoodsActivity extends Activity implements View.OnClickListener {
    /**
     * Package-private so the SpecialGoods helper classes, each built with this activity, can reach
     * these fields and views.
     */
    WebSettings webSettings;
    WebView webView;

    private TextView backView;
    private TextView titleView;
    private TextView shopCartView;

    ProgressBar progressBar;
    ImageView noNetworkView;

    String url;
    boolean hasError = false;
    String failingUrl;

    /**
     * Retry clicks go to SpecialGoodsRetryClickListener, so onClick below only sees back.
     */
    private void initViews() {
        progressBar = findViewById(R.id.pb_load);
        backView = findViewById(R.id.tv_back);
        titleView = findViewById(R.id.tv_title);
        shopCartView = findViewById(R.id.tv_shopcart);
        // The shared layout's cart button is hidden here.
        shopCartView.setVisibility(View.GONE);

        titleView.setText("特卖商品");
        backView.setOnClickListener(this);

        webView = findViewById(R.id.wv_common);
        noNetworkView = findViewById(R.id.iv_nonetwork);
        // Retry taps go to a separate listener class, which receives this activity.
        noNetworkView.setOnClickListener(new SpecialGoodsRetryClickListener(this));
    }

    private void loadUrlFromIntent() {
        // 获取传递过来的数据
        Intent intent = SpecialGoodsActivity.this.getIntent();
        // If the extra is missing, url stays null and is passed as is to webView.loadUrl.
        url = intent.getStringExtra("url");
    }

    private void setupWebView() {
        webSettings = webView.getSettings();

        WebViewHelper.hideScrollBars(webView);
        WebViewHelper.setupWebView(webView, this);

        // Only a long-click listener is set. With no key listener, the hardware back key gets the
        // activity's default handling, which calls finish and so plays the slide-out.
        webView.setOnLongClickListener(new SpecialGoodsLongClickListener(this));

        webView.loadUrl(url);
        webView.setWebViewClient(new SpecialGoodsWebViewClient(this));
        webView.setWebChromeClient(new SpecialGoodsChromeClient(this));
    }

    /**
     * The layout comes first, then view lookup, then the url, and the page is loaded last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_common);
        // setContentView and initViews must come first, because setupWebView uses the webView
        // field that initViews assigns.
        initViews();
        loadUrlFromIntent();
        setupWebView();
    }

    /**
     * The slide-out-right transition must follow super.finish() to replace the default exit.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.base_slide_remain, R.anim.base_slide_right_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The enter transition is applied right after super.startActivity. startActivityForResult
        // uses the same pair.
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Back closes the screen without stepping through WebView history.
            case R.id.tv_back:
                // For example, after two links followed inside the page, one tap still closes the
                // screen and the page history is dropped.
                finish();
                break;

            default:
                break;
        }
    }

}
