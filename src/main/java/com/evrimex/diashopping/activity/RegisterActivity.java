/*
 * Shows the registration page in a WebView under a title bar. The back button steps back through
 * web history and closes the screen only when there is none. onCreate finds the views, reads the
 * "url" extra, then configures and loads the WebView, handing page and progress callbacks to the
 * Register* helper objects. A RESULT_OK for request code 1 loads the URL it returns into the same
 * WebView.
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
 * 注册界面
 *
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

	private TextView titleView, backView, shopCartView;
	WebView webView;
	private RelativeLayout titleBar;
	ProgressBar progressBar;
	ImageView noNetworkView;
	private WebSettings webSettings;
	/**
	 * Taken from the intent's "url" extra; null when the extra is absent.
	 */
	String url;
	/**
	 * These, like webView and progressBar, are package-private, so same-package classes such as
	 * the Register* helpers can reach them.
	 */
	String failingUrl;
	int loadProgress;
	protected boolean loadError = false;

	private void initViews() {
		// 界面布局中的控件
		progressBar = findViewById(R.id.pb_load);
		titleBar = findViewById(R.id.rl_title);
		backView = findViewById(R.id.tv_back);
		titleView = findViewById(R.id.tv_title);
		shopCartView = findViewById(R.id.tv_shopcart);
		// The cart button is hidden, and onClick has no case for it.
		shopCartView.setVisibility(View.GONE);
		backView.setOnClickListener(this);
		shopCartView.setOnClickListener(this);
		titleView.setText("注册");
		
		webView = findViewById(R.id.wv_common);//webview

		noNetworkView = findViewById(R.id.iv_nonetwork);
		noNetworkView.setOnClickListener(new RegisterClickListener(this));
	}

	private void readUrlExtra() {
		url = getIntent().getStringExtra("url");
	}

	private void setupWebView() {
		webSettings = webView.getSettings();
		
		WebViewHelper.hideScrollBars(webView);
		// Shared WebView setup runs before the listeners are attached and the page is loaded.
		WebViewHelper.setupWebView(webView,this);
		
		webView.setOnLongClickListener(new RegisterLongClickListener(this));
		webView.setOnKeyListener(new RegisterKeyListener(this));
		
		webView.loadUrl(url);
		
		webView.setWebViewClient(new RegisterWebViewClient(this));
		webView.setWebChromeClient(new RegisterChromeClient(this));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			// Back steps through web history first and closes the screen only from the first page.
			if (webView.canGoBack()) {
				webView.goBack();
			}else{
				this.finish();
			}
			break;
		default:
			break;
		}
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if(resultCode==Activity.RESULT_OK){
				// On RESULT_OK the returned intent is expected to carry a "url" extra.
				webView.loadUrl(data.getStringExtra("url"));
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_common);
		
		// Order matters: initViews assigns webView and readUrlExtra sets url, and setupWebView
		// needs both.
		initViews();
		
		readUrlExtra();
		
		setupWebView();
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Plays the reverse of the slide-in used when screens open.
		overridePendingTransition(R.anim.base_slide_remain,R.anim.base_slide_right_out);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}
}
