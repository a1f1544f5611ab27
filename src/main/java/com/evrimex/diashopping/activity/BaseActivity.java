/*
 * Logs the simple class name of each subclass as it is created, then behaves as a plain Activity.
 */
package com.evrimex.diashopping.activity;

import android.app.Activity;
import android.os.Bundle;

import com.evrimex.diashopping.util.LogUtil;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LogUtil.log(this.getClass().getSimpleName());
	}
	
}
