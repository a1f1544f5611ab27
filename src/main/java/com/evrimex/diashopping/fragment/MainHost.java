/*
 * The hosting activity implements this callback so that each tab fragment can hand it a tapped
 * link together with the page title.
 */
package com.evrimex.diashopping.fragment;

/**
 * 主界面对各个fragment中点击链接的统一处理
 */
public interface MainHost {
    void onUrlClicked(String title, String url);
}
