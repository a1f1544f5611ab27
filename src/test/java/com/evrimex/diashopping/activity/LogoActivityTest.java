/*
 * Robolectric tests of the launch screen. The first test advances the main looper to show that
 * MainActivity starts once, between 1.9 and 2.1 seconds, that the logo screen is finishing, and
 * that the started intent opens the home tab loading the site root. The second shows that a tap
 * starts MainActivity at once and that the delay then starts nothing more.
 */
package com.evrimex.diashopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrimex.diashopping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The app's start: the logo screen opens the main screen once, by its delay or by a tap. */
@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    @Test
    public void delayOpensMainScreenOnHomeTab() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(logo);
        // After 1900 ms nothing has started. The next 200 ms bring the clock to 2100 ms, so the
        // delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadow.getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // A second null shows that only one activity was started.
        assertNull(shadow.getNextStartedActivity());
        assertTrue(logo.isFinishing());

        // Building MainActivity from the captured intent checks that this intent alone leads to
        // the home tab. The idle call runs the posted fragment work first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tv_homepage).isSelected());
        WebView home = main.getSupportFragmentManager().findFragmentByTag("HomePageFragment")
                .getView().findViewById(R.id.wv_common);
        assertEquals("https://www.shop.example", shadowOf(home).getLastLoadedUrl());
        System.out.println("Started: LogoActivity -> MainActivity, home tab showing " + shadowOf(home).getLastLoadedUrl());
    }

    @Test
    public void tapOpensMainScreenOnceBeforeTheDelay() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(logo);
        ViewGroup content = logo.findViewById(android.R.id.content);
        // Clicks the first child of the content frame, which is the root of the logo screen's
        // layout.
        content.getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Three seconds is past the delay, so a null here shows the timer does not start a second
        // MainActivity after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadow.getNextStartedActivity());
    }
}
