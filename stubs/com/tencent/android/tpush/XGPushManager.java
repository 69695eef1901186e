// Stand-in for Tencent XG push (com.tencent.android.tpush): Tencent's push server can't be reached
// here, so registerPush answers onFail (no token exists); binding is dropped by delAccount, and
// notifications are cancelled through Android's NotificationManager. The notification callback is
// handed each notification XGPushBaseReceiver receives.
package com.tencent.android.tpush;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {

    public static final int ERROR_SERVICE_UNAVAILABLE = 10004;

    private static XGPushNotifactionCallback notifactionCallback;

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    static XGPushNotifactionCallback getNotifactionCallback() {
        return notifactionCallback;
    }

    public static void registerPush(Context context, final String account, final XGIOperateCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(account, ERROR_SERVICE_UNAVAILABLE, "信鸽推送服务不可用");
            }
        });
    }

    public static void delAccount(Context context, String account) {
    }

    public static void cancelAllNotifaction(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
