/*
 * Maps the bottom bar's tab views to MainActivity.switchTab indices 0, 1, 3 and 4. The search tab
 * instead starts MipcaActivityCapture, so index 2 is never passed. Views with any other ID fall to
 * default and do nothing.
 */
package com.evrimex.diashopping.activity;

import android.content.Intent;
import android.view.View;

import com.evrimex.diashopping.R;

/**
 * 底部tab的点击监听：切换fragment，扫一扫打开二维码扫描界面
 */
class MainClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_homepage:
			MainActivity.switchTab(activity, 0);
			break;
		case R.id.tv_category:
			MainActivity.switchTab(activity, 1);
			break;
		case R.id.tv_search:// 第2个位置没有fragment，打开扫一扫
			activity.startActivity(new Intent(activity, MipcaActivityCapture.class));
			break;
		case R.id.tv_mydia:
			MainActivity.switchTab(activity, 3);
			break;
		case R.id.tv_shopcart:
			MainActivity.switchTab(activity, 4);
			break;
		default:
			break;
		}
	}
}
