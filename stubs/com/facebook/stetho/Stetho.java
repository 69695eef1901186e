// Stand-in for Facebook Stetho (com.facebook.stetho): the Chrome DevTools bridge is a debugging
// host that is not rebuilt; initialising only notes that no inspector is served.
package com.facebook.stetho;

import android.content.Context;
import android.util.Log;

public class Stetho {

    public static void initializeWithDefaults(Context context) {
        Log.i("stetho", "no DevTools inspector in this build: " + context.getPackageName());
    }
}
