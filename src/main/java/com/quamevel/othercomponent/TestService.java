/*
 * Extends the tpush library's XGPushServiceV3 and passes each lifecycle callback to the
 * superclass, logging under the "TPush" tag before each call and, for create and destroy, after it
 * too.
 */
package com.quamevel.othercomponent;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tencent.android.tpush.service.XGPushServiceV3;

/**
 * 信鸽推送 Service 最基础类
 */

public class TestService extends XGPushServiceV3 {

    @Override
    public void onCreate() {
        Log.e("TPush", "onCreate1");
        super.onCreate();
        Log.e("TPush", "onCreate");
    }

    @Override
    public void onDestroy() {
        Log.e("TPush", "onCreate2");
        super.onDestroy();
        Log.e("TPush", "onCreate");
    }


    @Override
    public IBinder onBind(Intent intent) {
        Log.e("TPush", "onBind");
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("TPush", "onUnbind");
        // Returns false without calling super, so the system will not call onRebind when a client
        // binds again.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("TPush", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }
}
