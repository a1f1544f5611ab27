// Stand-in for the Alipay SDK's PayTask, written from the app's calls only: it pays nothing and
// answers "cancelled" (6001) unless a test sets another status.
package com.alipay.sdk.app;

import android.app.Activity;

/** Runs an Alipay payment (off the main thread) and returns Alipay's result string. */
public class PayTask {

    /** The status pay answers unless a test sets another: cancelled, nothing paid. */
    public static final String CANCELLED = "6001";

    private static volatile String resultStatus = CANCELLED;

    public PayTask(Activity activity) {
    }

    /** Test hook: the resultStatus the next payments answer, e.g. "9000"; CANCELLED restores the default. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /** Returns resultStatus={...};memo={...};result={...}. */
    public String pay(String orderInfo) {
        // orderInfo is ignored, whereas the SDK's pay acts on the order it is given.
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }
}
