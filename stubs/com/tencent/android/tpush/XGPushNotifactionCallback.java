// Stand-in for Tencent XG push (com.tencent.android.tpush): lets the app show an arriving
// notification itself instead of XGNotifaction.doNotify().
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {
    void handleNotify(XGNotifaction notifaction);
}
