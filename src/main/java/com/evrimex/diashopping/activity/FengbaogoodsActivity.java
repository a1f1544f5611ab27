/*
 * Shows the storm hall page, titled 风暴馆, from the "url" extra in a WebView. onCreate runs
 * initViews, finds webView, reads the extra and only then calls setupWebView, which needs both
 * webView and url. Retry taps, long clicks and page events are handled by Fengbaogoods-prefixed
 * classes that receive this activity. This class's onClick serves only the back text, which
 * finishes the screen. Screen changes use the right-slide animation pair.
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
 * Storm hall page in a WebView, loaded from the "url" extra.
 */
public class FengbaogoodsActivity extends Activity implements View.OnClickListener {
    /**
     * Left package-private so the same-package handler classes given this activity can read and
     * update the page and error state.
     */
    WebView webView;
    String url;
    WebSettings webSettings;
    private TextView titleView;
    private TextView shopCartView;
    private TextView backView;
    ProgressBar progressBar;
    ImageView noNetworkView;
    String failingUrl;
    boolean loadError = false;

    private void initViews() {
        progressBar = findViewById(R.id.pb_load);
        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.tv_back);
        shopCartView = findViewById(R.id.tv_shopcart);
        shopCartView.setVisibility(View.GONE);
        titleView.setText("风暴馆");
        backView.setOnClickListener(this);
        noNetworkView = findViewById(R.id.iv_nonetwork);
        // The no-network image is routed to a separate listener, not to this onClick.
        noNetworkView.setOnClickListener(new FengbaogoodsClickListener(this));
    }

    private void loadUrlFromIntent() {
        // 获取传递过来的数据
        Intent intent = FengbaogoodsActivity.this.getIntent();
        url = intent.getStringExtra("url");
    }

    private void setupWebView() {
        webSettings = webView.getSettings();
        WebViewHelper.hideScrollBars(webView);
        WebViewHelper.setupWebView(webView, this);
        webView.setOnLongClickListener(new FengbaogoodsLongClickListener(this));

        // The page loads from the url read in loadUrlFromIntent, so that call must come first.
        webView.loadUrl(url);
        webView.setWebViewClient(new FengbaogoodsWebViewClient(this));
        webView.setWebChromeClient(new FengbaogoodsWebChromeClient(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_common);
        initViews();
        webView = findViewById(R.id.wv_common);
        loadUrlFromIntent();
        setupWebView();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs right after finish so the slide-out to the right replaces the default exit
        // animation.
        overridePendingTransition(R.anim.base_slide_remain, R.anim.base_slide_right_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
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
            case R.id.tv_back:
                // Back ends the screen without stepping through WebView history.
                finish();
                break;

            default:
                break;
        }

    }

}
