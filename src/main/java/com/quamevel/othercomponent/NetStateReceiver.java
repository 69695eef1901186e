package com.quamevel.othercomponent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;

import java.util.ArrayList;

public class NetStateReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.quamevel.othercomponent.NetStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores any other action and does nothing while offline. When reconnected, it starts
        // UploadDeviceOrderService only for users whose access list contains "dv_0_2_2".
        if (!intent.getAction().equals(ACTION) || !Utility.isConnected(GlobalContext.getInstance())) {
            return;
        }

        ArrayList<String> reportWorkerLimit = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        if (reportWorkerLimit.contains("dv_0_2_2")) {
            UploadDeviceOrderService.startActionFoo(context);
        }
    }
}
