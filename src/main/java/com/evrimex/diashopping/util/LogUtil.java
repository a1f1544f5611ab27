/*
 * Static helpers that write a message at verbose, debug or info level, always under the same tag.
 */
package com.evrimex.diashopping.util;

import android.util.Log;

/**
 * 日志工具类，统一使用同一个tag输出到android.util.Log
 */
public class LogUtil {

    private static final String TAG = "DiaShopping";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null", so logging null still writes a
        // line.
        Log.v(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
