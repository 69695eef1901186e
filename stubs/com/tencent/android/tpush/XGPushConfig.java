// Stand-in for Tencent XG push (com.tencent.android.tpush): push settings, kept for the process.
package com.tencent.android.tpush;

import android.content.Context;

/**
 * Setters only store flags in static fields, while in the XG SDK they switch logging and vendor
 * push channels.
 */
public class XGPushConfig {

    static boolean otherPushEnabled;
    static boolean huaweiDebug;
    static boolean reportDebugMode;
    static boolean debug;

    public static void enableOtherPush(Context context, boolean enable) {
        otherPushEnabled = enable;
    }

    public static void setHuaweiDebug(boolean enable) {
        huaweiDebug = enable;
    }

    public static void setReportDebugMode(Context context, boolean enable) {
        reportDebugMode = enable;
    }

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }
}
