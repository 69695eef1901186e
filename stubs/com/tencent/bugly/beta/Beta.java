// Stand-in for Tencent Bugly Beta (com.tencent.bugly.beta): the settings of the upgrade check are
// kept; Bugly's upgrade server can't be reached here, so checkUpgrade finds no new version and
// shows nothing.
package com.tencent.bugly.beta;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Beta {

    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    public static long initDelay;
    public static File storageDir;
    public static boolean showInterruptedStrategy = true;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();

    public static void checkUpgrade() {
        Log.i("Beta", "upgrade server unavailable: no new version");
    }
}
