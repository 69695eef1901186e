/*
 * Reads and removes boolean flags in the private "trace_status" preferences of GlobalContext's
 * instance. getBoolean can't tell a stored false from a missing key, and contains is there to make
 * that distinction.
 */
package com.quamevel.support.trace.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quamevel.support.utils.GlobalContext;

/**
 * Flags of the trace service, kept in their own preferences file.
 */
public class SpUtil {

    private static SharedPreferences getPreferences() {
        return GlobalContext.getInstance().getSharedPreferences("trace_status", Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void clear(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
