/*
 * Hosts the bottom-tab shell: the home, category, account and cart fragments share the container
 * R.id.rl_dia. Each is created on first use, and showTab hides every existing fragment, then shows
 * or adds the chosen one and marks its tab. onUrlClicked, the MainHost callback, either switches
 * tab or starts a dedicated activity for the URL, and onClear turns the header search text into a
 * search page. onResume re-reads the current intent and the "config" preferences to decide whether
 * to jump to a tab; onNewIntent swaps in the new intent first. Every launch from here slides in,
 * and onStart/onStop bracket an App Indexing view action.
 */
package com.evrimex.diashopping.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evrimex.diashopping.R;
import com.evrimex.diashopping.fragment.CategoryFragment;
import com.evrimex.diashopping.fragment.HomePageFragment;
import com.evrimex.diashopping.fragment.MainHost;
import com.evrimex.diashopping.fragment.MyAccountFragment;
import com.evrimex.diashopping.fragment.ShopCartFragment;
import com.evrimex.diashopping.util.LogUtil;
import com.evrimex.diashopping.view.HeaderEditText;
import com.evrimex.diashopping.view.OnClearListener;
import com.evrimex.diashopping.wxapi.WXEntryActivity;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

public class MainActivity extends FragmentActivity implements
		MainHost,OnClearListener {
	
	//tab标签
	private TextView homeTab, categoryTab, searchTab, myAccountTab, shopCartTab;
	//各个fragment
	private HomePageFragment homeFragment;
	/**
	 * Like homeFragment, each of these stays null until its tab is first shown; after that the
	 * instance is kept and only hidden or shown.
	 */
	private CategoryFragment categoryFragment;
	private MyAccountFragment myAccountFragment;
	private ShopCartFragment shopCartFragment;
	
	private HeaderEditText searchInput;
	/**
	 * Fetched again on every showTab call and only used there.
	 */
	private FragmentManager fragmentManager;
	// 顶部搜索栏
	private View headerView;
	
	//上次按下返回键的时间
	private long lastBackPressTime;
	/**
	 * The "config" file: onCreate and onResume read its "isFirst" key, and a double Back wipes it.
	 */
	private SharedPreferences preferences;
	private boolean isFirst;//为false时打开购物车
	// App Indexing 客户端
    private GoogleApiClient googleClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		preferences = getSharedPreferences("config", MODE_PRIVATE);
		isFirst = preferences.getBoolean("isFirst", true);
		// Views must be found before bindListeners and showTab, which dereference them.
		findViews();
		
		bindListeners();
		
		// 第一次启动时选中第0个tab
		showTab(0);
		
		// Built here so onStart can connect it and onStop can disconnect it.
		googleClient = new GoogleApiClient.Builder(this)
        .addApi(AppIndex.API)
        .build();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, the following onResume would read the extras of the original launch
		// intent instead of this one.
		setIntent(intent);
	}

	/**
	 * 获取Intent传递过来的信息
	 */
	private void handleIntentExtras() {
		Intent intent = getIntent();
		boolean toMyAccount = false;
		boolean toShopCart = false;
		boolean toHomePage = false;
		
		if(intent!=null){
			toMyAccount = intent.getBooleanExtra("toMyDia", false);
			toShopCart = intent.getBooleanExtra("toShopCart", false);
			toHomePage = intent.getBooleanExtra("toHomePage", false);
		}
		
		// If several flags are set, account wins over cart, and cart over home; with none set, the
		// current tab is kept.
		if(toMyAccount){
			showTab(3);//个人中心
		}else if(toShopCart){
			showTab(4);//购物车
		}else if(toHomePage){
			showTab(0);//首页
		}
	}

	private void bindListeners() {
		// One listener instance serves all five tabs.
		MainClickListener listener = new MainClickListener(this);
		homeTab.setOnClickListener(listener);
		categoryTab.setOnClickListener(listener);
		searchTab.setOnClickListener(listener);
		myAccountTab.setOnClickListener(listener);
		shopCartTab.setOnClickListener(listener);
		
		// Registers this activity so the header input's callback reaches onClear.
		searchInput.setCallback(this);
		
	}
	
	private void clearTabSelection() {
		homeTab.setSelected(false);
		categoryTab.setSelected(false);
		searchTab.setSelected(false);
		myAccountTab.setSelected(false);
		shopCartTab.setSelected(false);
	}
	
	// 初始化控件
	private void findViews() {
		homeTab = findViewById(R.id.tv_homepage);
		categoryTab = findViewById(R.id.tv_category);
		searchTab = findViewById(R.id.tv_search);
		myAccountTab = findViewById(R.id.tv_mydia);
		shopCartTab = findViewById(R.id.tv_shopcart);
		searchInput = findViewById(R.id.searchInput);
		headerView = findViewById(R.id.header);
	}

	@Override
	public void onClear() {
		// Empty or whitespace-only input starts nothing. Otherwise the query is encoded, e.g. "red
		// wine" becomes q=red%20wine.
		String query = searchInput.getText().toString().trim();//搜索内容
		if(query.length()!=0){//如果不为空
			Intent intent = new Intent(MainActivity.this, SearchActivity.class);
			intent.putExtra("url", "http://www.shop.example/search?q="+Uri.encode(query));
			startActivity(intent);
		}
	}
	
	/**
	 * url的跳转统一在这里
	 */
	@Override
	public void onUrlClicked(String title, String url) {
		// Tests run top to bottom and the first match wins. For example, a URL containing both
		// "/p/" and "/search?q=" opens GoodsDetailActivity because the "/p/" test comes first.
		LogUtil.log("Main--->url=" + url);
		// The site root, with or without "/zh" and a trailing slash, selects the home tab.
		if (url.endsWith("www.shop.example") || url.endsWith("www.shop.example/zh")
				||url.endsWith("www.shop.example/") ||url.endsWith("www.shop.example/zh/")) {// 首页
			showTab(0);
		} else if (url.endsWith("/threemenu") || url.endsWith("/threemenu/")) {// 类别页
			showTab(1);
		} else if(url.endsWith("/my-account") || url.endsWith("/my-account/")){//个人中心
			showTab(3);
		}else if(url.endsWith("/cart") || url.endsWith("/cart/")){//购物车
			showTab(4);
		}else if (url.startsWith("https://www.tmall.com/")) {// 天猫 连接
			Intent intent = new Intent(MainActivity.this, TmallActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		} else if (url.contains("/search/specialgoods?promotionType=")) {// 特卖商品:
			Intent intent = new Intent(MainActivity.this,SpecialGoodsActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		} else if (url.contains("/flashsales/")) {// 闪购 连接
			Intent intent = new Intent(MainActivity.this, FlashKindsActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		} else if (url.endsWith("/dailysale")) {// 今日特卖 连接
			Intent intent = new Intent(MainActivity.this,DailysaleActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		} else if (url.endsWith("/search/fengbaogoods")) {// 疯抢商品 连接
			Intent intent = new Intent(MainActivity.this,FengbaogoodsActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		} else if (url.contains("/p/")) { // 单品页
			Intent intent = new Intent(MainActivity.this, GoodsDetailActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		} else if (url.contains("/search?q=:relevance:category:") || url.contains("/c/DRINK")) {// 中间分类及分类下的品牌
			Intent intent = new Intent(MainActivity.this,GoodsListActivity.class);// 纯商品列表
			intent.putExtra("url", url);
			startActivity(intent);
		} else if (url.contains("/search?q=")
				&& !url.contains("/search?q=:relevance:category:")) {// 含搜素功能的商品列表 ：点击品牌之后
			Intent intent = new Intent(MainActivity.this, SearchActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		} else if(url.endsWith("/login/singlelogin/registerview")){//注册
			Intent intent = new Intent(MainActivity.this, RegisterActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}else if(url.endsWith("/share")){//分享
			Intent intent =new Intent(this,WXEntryActivity.class);
			// For example, ".../share" becomes ".../share/home".
			intent.putExtra("url",url+"/home");// 默认跳到/home上
			startActivity(intent);
		}else if(url.contains("/my-account/vouchers") || url.contains("/help/activity")){//代金券
			Intent intent = new Intent(MainActivity.this, LoginActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}else if(url.contains("/checkout/multi/choose-delivery-method")){//购物车->余额支付页面
			Intent intent = new Intent(MainActivity.this, BalanceActivity.class);
			intent.putExtra("url", url);
			// Started with request code 1 rather than as a plain launch.
			startActivityForResult(intent,1);
		}else if(url.endsWith("/login") || url.endsWith("/login/singlelogin")){//登陆界面
			Intent intent = new Intent(this, SingleLoginActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}else if(url.endsWith("/login/pw/request") || url.endsWith("/my-account/orders")
				|| url.endsWith("/my-account/update-profile") || url.endsWith("/my-account/address-book")
				||url.endsWith("/my-account/update-password") ){//忘记密码、我的订单、用户信息、地址管理、修改密码
			Intent intent = new Intent(this, CanGoBackActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}else{
			// Any URL that matches none of the tests above opens SearchActivity.
			Intent intent = new Intent(this, SearchActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}
	
	/**
	 * 改变底部按钮
	 * 
	 * @param index
	 */
	private void showTab(int index) {
		fragmentManager = this.getSupportFragmentManager();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding every created fragment first leaves only the chosen one visible once the
		// transaction commits.
		hideFragments(transaction);
		clearTabSelection();
		// 分析传入的位置标识，决定添加哪个fragment等
		switch (index) {
		case 0:// 首页
			if (homeFragment == null) {
				homeFragment = new HomePageFragment();
				// The first visit adds the fragment under a tag; later visits show the same
				// instance, so its state survives tab switches.
				transaction.add(R.id.rl_dia, homeFragment, HomePageFragment.class.getSimpleName());
			} else {
				transaction.show(homeFragment);
			}
			homeTab.setSelected(true);
			// The header search bar is visible on the home tab and hidden on every other handled
			// tab.
			headerView.setVisibility(View.VISIBLE);
			break;
		case 1:// 类别
			if (categoryFragment == null) {
				categoryFragment = new CategoryFragment();
				transaction.add(R.id.rl_dia, categoryFragment, CategoryFragment.class.getSimpleName());
			} else {
				transaction.show(categoryFragment);
			}
			categoryTab.setSelected(true);
			headerView.setVisibility(View.GONE);
			break;
		case 3:// 个人中心
			if (myAccountFragment == null) {
				myAccountFragment = new MyAccountFragment();
				// This tag is a fixed string, not the class's simple name, so any lookup by tag
				// must use "MyDiaFragment".
				transaction.add(R.id.rl_dia, myAccountFragment, "MyDiaFragment");
			} else {
				transaction.show(myAccountFragment);
			}
			myAccountTab.setSelected(true);
			headerView.setVisibility(View.GONE);
			break;
		case 4://购物车
			if(shopCartFragment==null){
				shopCartFragment = new ShopCartFragment();
				transaction.add(R.id.rl_dia, shopCartFragment, ShopCartFragment.class.getSimpleName());
			}else{
				transaction.show(shopCartFragment);
			}
			shopCartTab.setSelected(true);
			headerView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// commit schedules the hides, the add or show, and runs them together.
		transaction.commit();
	}
	
	private void hideFragments(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if(categoryFragment!=null){
			transaction.hide(categoryFragment);
		}
		if (myAccountFragment != null) {
			transaction.hide(myAccountFragment);
		}
		if (shopCartFragment != null) {
			transaction.hide(shopCartFragment);
		}
		
	}

	// 供tab的点击监听切换tab
	static void switchTab(MainActivity activity, int index) {
		// Static and package-private, so other classes in this package can reach the private
		// showTab through an activity reference.
		activity.showTab(index);
	}
	
	/**
	 * 捕捉返回键，按两次就退出程序
	 */
	@Override
	public void onBackPressed() {
		// lastBackPressTime starts at 0, so the first press always shows the toast. For example, a
		// press at T shows the toast, and a second press at T+1500 ms (within 2000) exits. A press
		// at T+2500 ms shows the toast again and restarts the window.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(this, "再按一次退出好购商城", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
			// Clearing removes every key in "config", including isFirst, so later reads fall back
			// to their defaults.
			getSharedPreferences("config", MODE_PRIVATE).edit().clear().commit();
		}
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Applies to every launch from this activity, including those from onUrlClicked and
		// onClear.
		overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The extras are handled first, then the isFirst check and the showHome extra. Each may
		// call showTab, and the last call decides the visible tab.
		handleIntentExtras();
		if(preferences!=null){
			LogUtil.log("onResume---isFirst="+isFirst);
			isFirst = preferences.getBoolean("isFirst", true);
			if(!isFirst){
				showTab(4);
				// Writing true back makes the cart jump happen once, not on every resume.
				preferences.edit().putBoolean("isFirst", true).commit();//恢复默认
			}
		}
		// 某些地方可直接跳转到首页处
		if(getIntent().getBooleanExtra("showHome", false)){
			showTab(0);
		}
	}

	@Override
    public void onStart() {
        super.onStart();

        // The client must be connected before the view action is started on it.
        googleClient.connect();

        // App Indexing: 开始记录页面浏览
        Action action = Action.newAction(
                "http://schema.org/ViewAction",
                "Main Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.evrimex.diashopping/activity/http/host/path")
        );
        AppIndex.AppIndexApi.start(googleClient, action);
    }

    @Override
    public void onStop() {
        super.onStop();

        // App Indexing: 结束记录页面浏览
        Action action = Action.newAction(
                "http://schema.org/ViewAction",
                "Main Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.evrimex.diashopping/activity/http/host/path")
        );
        // The view action is ended while the client is still connected; only then is it
        // disconnected.
        AppIndex.AppIndexApi.end(googleClient, action);
        googleClient.disconnect();
    }
}
