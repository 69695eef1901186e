/*
 * Looks up the running process's name by comparing android.os.Process.myPid() with each process
 * entry that ActivityManager reports for this app.
 */
package com.quamevel.support.trace.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class CommonUtil {

    /**
     * The name of the process this code runs in, "" when it can't be found.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // A pid belongs to one running process, so the first match is the answer and the
                // loop stops there.
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }
}
