/*
 * Wraps android.util.Log so that the public DEBUG switch silences the info and debug levels. Error
 * messages are logged whatever DEBUG holds.
 */
package com.seltenex.jianghuaitong.utils;

import android.util.Log;

public class LogUtil {

    public static boolean DEBUG = true;

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
