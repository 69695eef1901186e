// Stand-in for Tencent Bugly (com.tencent.bugly): Bugly's crash-report and upgrade server can't be
// reached here, so init keeps the context and app id, and crashes are logged through
// android.util.Log before the previous handler gets them.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {

    static Context applicationContext;
    static String appId;
    static boolean debug;

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Bugly.appId = appId;
        Bugly.debug = isDebug;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashLogger) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogger(previous));
    }

    private static class CrashLogger implements Thread.UncaughtExceptionHandler {

        private final Thread.UncaughtExceptionHandler previous;

        CrashLogger(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            Log.e("Bugly", "crash in thread " + thread.getName(), throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
