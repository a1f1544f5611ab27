/*
 * Click handler for MipcaActivityCapture that closes the scan screen with finish(), whichever view
 * it is attached to.
 */
package com.evrimex.diashopping.activity;

import android.view.View;

/**
 * 扫描界面的返回：关闭界面
 */
class MipcaFinishClickListener implements View.OnClickListener {
    final MipcaActivityCapture activity;

    MipcaFinishClickListener(MipcaActivityCapture mipcaActivityCapture) {
        activity = mipcaActivityCapture;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
