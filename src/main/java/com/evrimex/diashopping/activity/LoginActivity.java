/*
 * Shows a page from the "url" extra in a WebView. The title is set only when the address mentions
 * vouchers. onCreate calls initViews, finds webView, reads the extra and then calls setupWebView.
 * Reading the extra needs titleView from initViews, and setupWebView needs both webView and url.
 * Retry, long-click and page events go to Login-prefixed classes given this activity. onClick only
 * handles the back text, which finishes the screen, and transitions slide from the right.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrimex.diashopping.R;
import com.evrimex.diashopping.view.WebViewHelper;

/**
 * Animated WebView
 *
 * WebView screen opened with a "url" extra. The title is set only for voucher pages.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * Package-private and protected fields are open to the same-package handler classes that
     * receive this activity.
     */
    WebView webView;
    String url;
    private WebSettings webSettings;
    private TextView titleView;
    private TextView shopCartView;
    private TextView backView;
    private RelativeLayout titleBar;
    private boolean showTitle= true;

    int progress;
    ProgressBar progressBar;
    ImageView noNetworkView;
    String failingUrl;
    protected boolean loadError = false;

    private void initViews() {
        progressBar = findViewById(R.id.pb_load);
        titleBar = findViewById(R.id.rl_title);
        backView = findViewById(R.id.tv_back);
        titleView = findViewById(R.id.tv_title);
        shopCartView = findViewById(R.id.tv_shopcart);
        shopCartView.setVisibility(View.GONE);

        backView.setOnClickListener(this);

        noNetworkView = findViewById(R.id.iv_nonetwork);
        noNetworkView.setOnClickListener(new LoginClickListener(this));
    }
    private void loadUrlFromIntent(){
        Intent intent = LoginActivity.this.getIntent();
        // When no intent is present, url stays null and the title is left as set in the layout.
        if(intent!=null){
            url = intent.getStringExtra("url");

            setTitleForVouchers();
        }
    }
    private void setTitleForVouchers() {
        String title = null;
        // The match is a plain substring test, so any url containing "vouchers", such as one
        // ending in "/my-account/vouchers", gets 我的优惠券. A null url or any other url sets a null
        // title, which clears the title view.
        if (url!=null && url.contains("vouchers")) {
            title="我的优惠券";
        }
        titleView.setText(title);
    }
    private void setupWebView(){
        webSettings = webView.getSettings();
        WebViewHelper.hideScrollBars(webView);
        WebViewHelper.setupWebView(webView,this);
        webView.setOnLongClickListener(new LoginLongClickListener(this));

        // Uses whatever url loadUrlFromIntent stored, which is null when there was no intent or no
        // extra.
        webView.loadUrl(url);
        webView.setWebViewClient(new LoginWebViewClient(this));
        webView.setWebChromeClient(new LoginChromeClient(this));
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
                // Back finishes the activity directly, skipping any WebView history.
                finish();
                break;
            default:
                break;
        }
    }

}
