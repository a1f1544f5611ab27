/*
 * Shows the limited-time promotion page, titled 限时促销, from the "url" extra in a WebView. onCreate
 * calls initViews, then finds webView, then reads the extra, then calls setupWebView. That order
 * matters because setupWebView reads webView's settings and loads url. The no-network image, long
 * clicks and page events go to FlashKinds-prefixed classes constructed with this activity. onClick
 * only closes the screen on the back text. Every transition slides from the right.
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
 * Limited-time promotion page in a WebView, loaded from the "url" extra.
 */
public class FlashKindsActivity extends Activity implements View.OnClickListener {
    /**
     * Package-private fields let the same-package FlashKinds handler classes that hold this
     * activity reach the WebView and its load state.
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
        shopCartView = findViewById(R.id.tv_shopcart);
        backView = findViewById(R.id.tv_back);
        shopCartView.setVisibility(View.GONE);

        titleView.setText("限时促销");
        backView.setOnClickListener(this);
        noNetworkView = findViewById(R.id.iv_nonetwork);
        // Retry taps go to a dedicated listener; this class's onClick has no case for the image.
        noNetworkView.setOnClickListener(new FlashKindsClickListener(this));
    }

    private void loadUrlFromIntent() {
        // 获取传递过来的数据
        Intent intent = FlashKindsActivity.this.getIntent();
        url = intent.getStringExtra("url");
    }

    /**
     * 初始化Webview
     */
    private void setupWebView() {
        webSettings = webView.getSettings();

        // 隐藏滚动条
        WebViewHelper.hideScrollBars(webView);

        // Setup
        WebViewHelper.setupWebView(webView, this);
        webView.setOnLongClickListener(new FlashKindsLongClickListener(this));

        // url must already be set by loadUrlFromIntent; onCreate guarantees this by calling it
        // just before.
        webView.loadUrl(url); // 加载H5页面
        // 设置Web视图
        webView.setWebViewClient(new FlashKindsWebViewClient(this));
        webView.setWebChromeClient(new FlashKindsWebChromeClient(this));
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
        overridePendingTransition(R.anim.base_slide_remain, R.anim.base_slide_right_out);
    }
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Must come right after the start call so the new screen slides in from the right over
        // this one.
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
                // Back finishes the activity at once, regardless of any WebView history.
                finish();
                break;

            default:
                break;
        }

    }

}
