package com.quamevel.support.debug;

import android.util.Log;

/**
 * Logs under one tag. A null message is logged as "null" instead of failing.
 */
public class AppLogger {

    private static final String TAG = "quamevel";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
