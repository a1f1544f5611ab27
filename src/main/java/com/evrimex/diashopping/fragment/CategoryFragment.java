/*
 * Reuses the home tab's web view, loading, retry and link routing, and changes only the page it
 * loads and how the title bar is set up.
 */
package com.evrimex.diashopping.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * Category tab: the home tab's web view on the category page, with its title bar shown.
 */
public class CategoryFragment extends HomePageFragment {

    @Override
    String pageUrl() {
        return "https://www.shop.example/threemenu";
    }

    @Override
    void initTitleBar(View titleBar, TextView titleView) {
        // Unlike the base method, this does not hide the title bar, so the bar keeps its inflated
        // visibility and shows this title.
        titleView.setText("分类");
    }
}
