/*
 * Consumes every long click on the attached view by returning true, so no default long-press
 * action runs.
 */
package com.evrimex.diashopping.activity;

import android.view.View;

class SpecialGoodsLongClickListener implements View.OnLongClickListener {
    final SpecialGoodsActivity activity;

    SpecialGoodsLongClickListener(SpecialGoodsActivity specialGoodsActivity) {
        activity = specialGoodsActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
