/*
 * Robolectric tests of the main screen: tab switching, the search header, the cart's back key,
 * link routing, resume extras and the double-back exit. Each test builds MainActivity through the
 * shared controller and idles the main looper so fragment transactions and posted work settle. It
 * then checks the started intents in order, which bottom tab is selected, and the URL each tab's
 * web view last loaded. Routing is exercised both by calling onUrlClicked directly and through
 * each tab's WebViewClient, which reaches the same method through MainHost.
 */
package com.evrimex.diashopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrimex.diashopping.R;
import com.evrimex.diashopping.view.HeaderEditText;
import com.evrimex.diashopping.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit creates a new test instance for each test, so every test gets its own controller and a
     * fresh activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    /**
     * setup runs create, start, resume and visible. The idle call afterwards lets the fragment
     * commits and loads run before any assertion.
     */
    private MainActivity start() {
        controller.setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static WebView webViewOf(Fragment fragment) {
        return fragment.getView().findViewById(R.id.wv_common);
    }

    /**
     * The URL doubles as the assertion message, so a failing row of a route table names itself.
     * getNextStartedActivity removes the intent it returns, so consecutive calls check intents in
     * the order they were started.
     */
    private static void assertStarted(MainActivity main, Class<?> screen, String url) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(url, screen.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    /** The bottom bar's tab; the fragments' title bars hold another tv_shopcart. */
    private static View tabView(MainActivity main, int id) {
        // Looking up from the home tab's parent limits the search to the bottom bar.
        return ((View) main.findViewById(R.id.tv_homepage).getParent()).findViewById(id);
    }

    private static void assertTab(MainActivity main, int tabId) {
        // Exactly the given tab must be selected, and the other three must not.
        for (int id : new int[] {R.id.tv_homepage, R.id.tv_category, R.id.tv_mydia, R.id.tv_shopcart}) {
            assertEquals(id == tabId, tabView(main, id).isSelected());
        }
    }

    @Test
    public void tabsSwitchFragmentsAndHeaderAndScanOpensScanner() {
        MainActivity main = start();
        View header = main.findViewById(R.id.header);
        assertTab(main, R.id.tv_homepage);
        assertEquals(View.VISIBLE, header.getVisibility());

        main.findViewById(R.id.tv_category).performClick();
        idle();
        assertTab(main, R.id.tv_category);
        // The search header shows only with the home tab.
        assertEquals(View.GONE, header.getVisibility());
        assertTrue(tab(main, "HomePageFragment").isHidden());
        // The category fragment is created on its first selection, and its web view loads the
        // category page.
        assertEquals("https://www.shop.example/threemenu", shadowOf(webViewOf(tab(main, "CategoryFragment"))).getLastLoadedUrl());

        main.findViewById(R.id.tv_mydia).performClick();
        idle();
        assertTab(main, R.id.tv_mydia);
        assertEquals("https://www.shop.example/my-account", shadowOf(webViewOf(tab(main, "MyDiaFragment"))).getLastLoadedUrl());

        tabView(main, R.id.tv_shopcart).performClick();
        idle();
        assertTab(main, R.id.tv_shopcart);
        // Switching tabs hides the previous fragment instead of removing it, so the tag lookup
        // still finds it.
        assertTrue(tab(main, "MyDiaFragment").isHidden());
        assertFalse(tab(main, "ShopCartFragment").isHidden());

        main.findViewById(R.id.tv_homepage).performClick();
        idle();
        assertTab(main, R.id.tv_homepage);
        assertFalse(tab(main, "HomePageFragment").isHidden());
        assertEquals(View.VISIBLE, header.getVisibility());

        main.findViewById(R.id.tv_search).performClick();
        assertEquals(MipcaActivityCapture.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartBackGoesBackInPlaceOnlyFromVouchers() {
        MainActivity main = start();
        tabView(main, R.id.tv_shopcart).performClick();
        idle();
        WebView cart = webViewOf(tab(main, "ShopCartFragment"));
        // History runs cart, login, then the vouchers page, so the current entry is the vouchers
        // page.
        for (String page : new String[] {"cart", "login", "my-account/privateVouchersForCart"}) {
            shadowOf(cart).pushEntryToHistory("https://www.shop.example/" + page);
        }
        // WebView.dispatchKeyEvent goes to the missing browser engine here, so the listener is called.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(cart, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and steps back to login. The second, from login,
        // returns false, so the key goes on to the activity.
        assertTrue(keys.onKey(cart, KeyEvent.KEYCODE_BACK, back));
        assertEquals("https://www.shop.example/login", cart.copyBackForwardList().getCurrentItem().getUrl());
        assertFalse(keys.onKey(cart, KeyEvent.KEYCODE_BACK, back));
    }

    private static void tapIcon(HeaderEditText input) {
        // A single ACTION_UP, two pixels left of the right padding edge where the right drawable
        // sits, at y = 5.
        float x = input.getWidth() - input.getPaddingRight() - 2;
        long now = SystemClock.uptimeMillis();
        input.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void headerSearchOpensSearchOnlyForText() {
        MainActivity main = start();
        HeaderEditText input = main.findViewById(R.id.searchInput);
        // Index 2 of getCompoundDrawables is the right drawable. It starts absent and appears once
        // the focused field holds text.
        assertNull(input.getCompoundDrawables()[2]);
        input.requestFocus();
        input.setText("milk");
        assertNotNull(input.getCompoundDrawables()[2]);
        tapIcon(input);
        // The expected URL uses the http scheme, with q set to the typed text.
        assertStarted(main, SearchActivity.class, "http://www.shop.example/search?q=milk");

        // With whitespace only, the drawable stays shown, but the tap starts nothing.
        input.setText("   ");
        tapIcon(input);
        assertNull(shadowOf(main).getNextStartedActivity());
        input.setText("");
        // Clearing the text hides the drawable again.
        assertNull(input.getCompoundDrawables()[2]);
    }

    @Test
    public void linksRouteToTheirScreens() {
        MainActivity main = start();
        String site = "https://www.shop.example";
        // Each row maps a tapped URL to the screen expected to open with that same URL in its url
        // extra. Overlapping rows fix precedence: /search?q=tea/p/1 opens goods detail,
        // /search?q=:relevance:category:10 opens the goods list, plain /search?q=tea opens search,
        // and /news also lands on SearchActivity.
        Object[][] routes = {
                {"https://www.tmall.com/x", TmallActivity.class},
                {site + "/search/specialgoods?promotionType=1", SpecialGoodsActivity.class},
                {site + "/flashsales/12", FlashKindsActivity.class},
                {site + "/dailysale", DailysaleActivity.class},
                {site + "/search/fengbaogoods", FengbaogoodsActivity.class},
                {site + "/search?q=tea/p/1", GoodsDetailActivity.class},
                {site + "/search?q=:relevance:category:10", GoodsListActivity.class},
                {site + "/c/DRINK", GoodsListActivity.class},
                {site + "/search?q=tea", SearchActivity.class},
                {site + "/login/singlelogin/registerview", RegisterActivity.class},
                {site + "/my-account/vouchers", LoginActivity.class},
                {site + "/help/activity", LoginActivity.class},
                {site + "/checkout/multi/choose-delivery-method", BalanceActivity.class},
                {site + "/login", SingleLoginActivity.class},
                {site + "/my-account/orders", CanGoBackActivity.class},
                {site + "/login/pw/request", CanGoBackActivity.class},
                {site + "/news", SearchActivity.class},
        };
        for (Object[] route : routes) {
            main.onUrlClicked(null, (String) route[0]);
            assertStarted(main, (Class<?>) route[1], (String) route[0]);
        }
        // A /share link opens WXEntryActivity with /home appended, so its extra differs from the
        // tapped URL and is checked separately.
        main.onUrlClicked(null, site + "/share");
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(site + "/share/home", share.getStringExtra("url"));

        // Tab URLs switch tabs without starting a screen, which the null check after the loop
        // confirms. Trailing slashes and /zh/ are included, so these forms also select tabs.
        Object[][] tabs = {{site + "/threemenu/", R.id.tv_category}, {site + "/my-account", R.id.tv_mydia},
                {site + "/cart", R.id.tv_shopcart}, {site + "/zh/", R.id.tv_homepage}};
        for (Object[] route : tabs) {
            main.onUrlClicked(null, (String) route[0]);
            idle();
            assertTab(main, (Integer) route[1]);
        }
        assertNull(shadowOf(main).getNextStartedActivity());

        // Links tapped in the tabs' pages reach the same routing.
        WebViewClient home = shadowOf(webViewOf(tab(main, "HomePageFragment"))).getWebViewClient();
        home.shouldOverrideUrlLoading(webViewOf(tab(main, "HomePageFragment")), site + "/p/7");
        assertStarted(main, GoodsDetailActivity.class, site + "/p/7");
        home.shouldOverrideUrlLoading(webViewOf(tab(main, "HomePageFragment")), site + "/threemenu");
        idle();
        assertTab(main, R.id.tv_category);
        WebView account = webViewOf(tab(main, "MyDiaFragment"));
        // The account and cart tabs' clients route links the same way as the home tab's.
        shadowOf(account).getWebViewClient().shouldOverrideUrlLoading(account, site + "/dailysale");
        assertStarted(main, DailysaleActivity.class, site + "/dailysale");
        WebView cart = webViewOf(tab(main, "ShopCartFragment"));
        shadowOf(cart).getWebViewClient().shouldOverrideUrlLoading(cart, site + "/p/8");
        assertStarted(main, GoodsDetailActivity.class, site + "/p/8");
        // After these clicks, config holds isFirst as false.
        assertFalse(main.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isFirst", true));
    }

    /**
     * Pausing, handing over a new intent with the given extra set to true, and resuming stands in
     * for returning to the running screen.
     */
    private void resumeWith(String extra) {
        controller.pause();
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(extra, true));
        controller.resume();
        idle();
    }

    @Test
    public void resumeExtrasAndIsFirstSwitchTabs() {
        MainActivity main = start();
        resumeWith("toMyDia");
        assertTab(main, R.id.tv_mydia);
        resumeWith("toShopCart");
        assertTab(main, R.id.tv_shopcart);
        resumeWith("toHomePage");
        assertTab(main, R.id.tv_homepage);

        SharedPreferences config = main.getSharedPreferences("config", Context.MODE_PRIVATE);
        // With isFirst false and an extra the screen does not act on, the resume selects the cart
        // tab and sets isFirst back to true.
        config.edit().putBoolean("isFirst", false).commit();
        resumeWith("none");
        assertTab(main, R.id.tv_shopcart);
        assertTrue(config.getBoolean("isFirst", false));

        config.edit().putBoolean("isFirst", false).commit();
        // showHome returns to the home tab even with isFirst false.
        resumeWith("showHome");
        assertTab(main, R.id.tv_homepage);
    }

    @Test
    public void secondBackWithinTwoSecondsExitsAndClearsConfig() throws InterruptedException {
        MainActivity main = start();
        SharedPreferences config = main.getSharedPreferences("config", Context.MODE_PRIVATE);
        // isFirst is stored first so the test can check that exiting removes it.
        config.edit().putBoolean("isFirst", false).commit();
        // The first press only shows this toast and keeps the screen open.
        main.onBackPressed();
        assertEquals("再按一次退出好购商城", ShadowToast.getTextOfLatestToast());
        // The app reads the wall clock here, which Robolectric's looper clock does not move.
        Thread.sleep(2100);
        // More than two seconds after the first press, this press counts as a first press again,
        // so a second toast shows and the screen stays.
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // Pressed right after the previous one, within two seconds, this press finishes the screen
        // and removes isFirst from config.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertFalse(config.contains("isFirst"));
    }
}
