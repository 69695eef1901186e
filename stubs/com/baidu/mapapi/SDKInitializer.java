// Stand-in for the Baidu map SDK (com.baidu.mapapi): initialisation only keeps the application
// context; the map renderer and Baidu's map services are not rebuilt.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
