package com.quamevel.othercomponent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;

import java.util.ArrayList;

public class NetStateReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.quamevel.othercomponent.NetStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reacts to its own action (the setting was switched) and to connectivity changes, and does
        // nothing while offline or with auto upload off. When connected, it starts
        // UploadDeviceOrderService only for users whose access list contains "dv_0_2_2".
        if (!(ACTION.equals(intent.getAction()) || ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
                || !Utility.isConnected(GlobalContext.getInstance()) || !SettingUtility.getDeviceUploadSetting()) {
            return;
        }

        ArrayList<String> reportWorkerLimit = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        if (reportWorkerLimit != null && reportWorkerLimit.contains("dv_0_2_2")) {
            UploadDeviceOrderService.start(context);
        }
    }
}
