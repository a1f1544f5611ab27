/*
 * Tests the app's WebView screens by starting each with a "url" extra and calling the shadow
 * WebView's clients directly. shouldOverrideUrlLoading drives link routing; onPageStarted,
 * onReceivedError and onProgressChanged drive the no-network view; onReceivedTitle drives the
 * title. open stores the screen and its WebView in a and wv, and route, loaded, title and started
 * read them, so open must come first. SCREENS gives each screen's start url and fixed title, and
 * the routing tests pick its rows by index.
 */
package com.evrimex.diashopping.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrimex.diashopping.R;
import com.evrimex.diashopping.wxapi.WXEntryActivity;
import com.evrimex.diashopping.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The WebView screens: start url and title, link routing, no-network view and retry. */
@RunWith(RobolectricTestRunner.class)
public class WebViewScreensTest {
    /**
     * P is a product link on a /p/ path; OTHER is an ordinary shop page, used to see what each
     * screen does with a link it does not route.
     */
    static final String SHOP = "https://www.shop.example/zh", P = SHOP + "/p/123", OTHER = SHOP + "/other";
    /**
     * Each row is {screen class, start url, title}. The routing tests use rows 0 and 2 to 7 by
     * index, so new rows must keep these positions.
     */
    static final Object[][] SCREENS = {
            {SearchActivity.class, "http://www.shop.example/search?q=milk", "商品列表"},
            {TmallActivity.class, "https://www.tmall.com/x", "天猫"},
            {SpecialGoodsActivity.class, SHOP + "/search/specialgoods?promotionType=1", "特卖商品"},
            {SingleLoginActivity.class, SHOP + "/login/singlelogin", "登录"},
            {GoodsListActivity.class, SHOP + "/c/DRINK", "商品列表"},
            {LoginActivity.class, SHOP + "/my-account/vouchers", "我的优惠券"},
            {RegisterActivity.class, SHOP + "/login/singlelogin/registerview", "注册"},
            {BalanceActivity.class, SHOP + "/checkout/multi/choose-delivery-method", "结算"},
            {GoodsDetailActivity.class, P, "商品详情"}};

    /**
     * Replaced by each open, so the helpers always act on the screen opened last.
     */
    Activity a;
    WebView wv;

    /** Starts a screen as the app does, with the "url" extra. */
    Activity open(Object screen, String url) {
        // The rows hold the class as Object, hence the cast.
        Class<? extends Activity> c = (Class<? extends Activity>) screen;
        // setup() runs create through resume, so the start url is already loaded when this
        // returns.
        a = Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("url", url)).setup().get();
        wv = a.findViewById(R.id.wv_common);
        return a;
    }

    boolean route(String url) {
        // Calls the client as the WebView would for a clicked link. Nothing loads after a false
        // answer, since no real page follows, so loaded() changes only where the screen itself
        // calls loadUrl.
        return shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, url);
    }

    String loaded() {
        return shadowOf(wv).getLastLoadedUrl();
    }

    String title() {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    Intent started(Class<?> c) {
        // Pops the oldest unread started intent, so each check uses up one intent; if none was
        // started, getComponent throws on null.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void opensUrlWithTitle() {
        for (Object[] s : SCREENS) {
            open(s[0], (String) s[1]);
            assertEquals(s[1], loaded());
            assertEquals(s[2], title());
        }
        // Search then takes its title from the page title's first word.
        open(SearchActivity.class, (String) SCREENS[0][1]);
        // The title is cut at its first space: "Milk 1L" gives "Milk".
        shadowOf(wv).getWebChromeClient().onReceivedTitle(wv, "Milk 1L");
        assertEquals("Milk", title());
    }

    @Test
    public void failedLoadShowsNoNetworkAndTapReloadsFailingUrl() {
        // This differs from every start url, so the retry must reload the url that failed rather
        // than the screen's first one.
        String bad = SHOP + "/failed";
        for (Object[] s : SCREENS) {
            open(s[0], (String) s[1]);
            View none = a.findViewById(R.id.iv_nonetwork), bar = a.findViewById(R.id.pb_load);
            shadowOf(wv).getWebViewClient().onPageStarted(wv, bad, null);
            assertEquals(VISIBLE, bar.getVisibility());
            // -2 is WebViewClient.ERROR_HOST_LOOKUP. The error is reported before progress reaches
            // 100, and the views are checked only after both.
            shadowOf(wv).getWebViewClient().onReceivedError(wv, -2, "offline", bad);
            shadowOf(wv).getWebChromeClient().onProgressChanged(wv, 100);
            // The screen class is the assertion message, so a failure names the screen that broke.
            assertEquals(s[0].toString(), VISIBLE, none.getVisibility());
            assertEquals(GONE, wv.getVisibility());
            assertEquals(GONE, bar.getVisibility());
            none.performClick();
            assertEquals(bad, loaded());
            assertEquals(VISIBLE, bar.getVisibility());
            assertEquals(GONE, none.getVisibility());
        }
    }

    /** Search, GoodsList, Login and Register: product, home, tel: and the rest in place. */
    @Test
    public void shopListScreensRouteProductHomeTelAndRest() {
        // Rows of Search, GoodsList, Login and Register in SCREENS.
        for (int k : new int[]{0, 4, 5, 6}) {
            String start = (String) SCREENS[k][1];
            open(SCREENS[k][0], start);
            assertTrue(route(P));
            assertEquals(P, started(GoodsDetailActivity.class).getStringExtra("url"));
            // The home url with only a slash as its path opens MainActivity's home page.
            route("http://www.shop.example/");
            assertTrue(started(MainActivity.class).getBooleanExtra("toHomePage", false));
            // tel: opens nothing and loads nothing, so the start url is still the last one loaded.
            route("tel:123");
            assertNull(shadowOf(a).getNextStartedActivity());
            assertEquals(start, loaded());
            route(OTHER);
            assertNull(shadowOf(a).getNextStartedActivity());
            assertEquals(OTHER, loaded());
        }
    }

    @Test
    public void tmallLetsWebLinksLoadAndHandsOtherSchemesOut() {
        open(TmallActivity.class, "https://www.tmall.com/x");
        // Web links answer false so the WebView follows them; any other scheme goes to the system
        // as ACTION_VIEW.
        assertFalse(route("https://www.tmall.com/y"));
        assertTrue(route("tmall://page"));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("tmall://page", i.getDataString());
    }

    @Test
    public void specialGoodsKeepsToPromotionLists() {
        String list = SHOP + "/search/specialgoods?promotionType=2";
        open(SpecialGoodsActivity.class, (String) SCREENS[2][1]);
        route(P);
        assertEquals(P, started(GoodsDetailActivity.class).getStringExtra("url"));
        route(SHOP);
        assertTrue(started(MainActivity.class).getBooleanExtra("toHomePage", false));
        route("tel:123");
        // tel:, another promotion list and OTHER all start nothing. Only the list is loaded,
        // because OTHER leaves the list as the last page loaded.
        route(list);
        route(OTHER);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(list, loaded());
    }

    @Test
    public void singleLoginRoutesAccountShareAndRest() {
        open(SingleLoginActivity.class, (String) SCREENS[3][1]);
        // Account pages open MainActivity with toMyDia instead of loading in place.
        route(SHOP + "/my-account");
        assertTrue(started(MainActivity.class).getBooleanExtra("toMyDia", false));
        route(OTHER);
        assertEquals(OTHER, loaded());
        // Share links go to WXEntryActivity and close this screen.
        route(SHOP + "/share/home");
        assertEquals(SHOP + "/share/home", started(WXEntryActivity.class).getStringExtra("url"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void balanceRoutesCheckoutLinks() {
        open(BalanceActivity.class, (String) SCREENS[7][1]);
        // Login loads in place and changes the title; any other page puts the checkout title back.
        route(SHOP + "/login");
        assertEquals("登录", title());
        assertEquals(SHOP + "/login", loaded());
        route(OTHER);
        assertEquals("结算", title());
        assertEquals(OTHER, loaded());
        route("tel:123");
        assertEquals(OTHER, loaded());
        route(SHOP + "/my-account");
        assertTrue(started(MainActivity.class).getBooleanExtra("toMyDia", false));
        route(SHOP + "/login/pw/request");
        started(CanGoBackActivity.class);
        route(SHOP + "/login/singlelogin/registerview");
        started(RegisterActivity.class);
        // The bare home url sets both toHomePage and showHome.
        route(SHOP);
        Intent home = started(MainActivity.class);
        assertTrue(home.getBooleanExtra("toHomePage", false) && home.getBooleanExtra("showHome", false));
        // The Alipay pay-now page moves to WXPayEntryActivity and closes checkout.
        route(SHOP + "/alipay/paynow/1");
        started(WXPayEntryActivity.class);
        assertTrue(a.isFinishing());
    }

    /** Daily sale, flash sales and fengbao: the site's home page opens the home tab, the page stays. */
    @Test
    public void saleScreensSendHomeLinkToHomeTab() {
        // Three forms of the home url: http with no path, https ending in /zh, and https ending in
        // /zh/. Each answers true and leaves the sale page as the last page loaded.
        Object[][] screens = {{DailysaleActivity.class, SHOP + "/dailysale", "http://www.shop.example"},
                {FlashKindsActivity.class, SHOP + "/flashsales/12", SHOP},
                {FengbaogoodsActivity.class, SHOP + "/search/fengbaogoods", SHOP + "/"}};
        for (Object[] s : screens) {
            open(s[0], (String) s[1]);
            assertTrue(route((String) s[2]));
            assertTrue(started(MainActivity.class).getBooleanExtra("toHomePage", false));
            assertEquals(s[1], loaded());
        }
    }

    @Test
    public void goodsDetailLoadsInPlaceButHomeAndTel() {
        open(GoodsDetailActivity.class, P);
        // Only home and tel: are caught here; another product loads in place, where the list
        // screens open GoodsDetailActivity instead.
        route("https://www.shop.example/");
        assertTrue(started(MainActivity.class).getBooleanExtra("toHomePage", false));
        route("tel:123");
        assertEquals(P, loaded());
        route(SHOP + "/p/456");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(SHOP + "/p/456", loaded());
    }
}
