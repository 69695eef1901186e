// Stand-in for Facebook Stetho's log helper (com.facebook.stetho.common): logs through android.util.Log.
package com.facebook.stetho.common;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "stetho";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
