// Stand-in for Tencent XG push (com.tencent.android.tpush.service): the push service the app
// extends; with no push connection here it runs as a plain Android Service that offers no binding.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushServiceV3 extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
