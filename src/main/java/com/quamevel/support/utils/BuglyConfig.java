/*
 * Configures the Bugly upgrade module, Beta, and then starts Bugly, with every Beta setting
 * assigned before Bugly.init is called. GlobalContext.onCreate calls init, and checkUpdate asks
 * for an upgrade check on demand.
 */
package com.quamevel.support.utils;

import android.content.Context;
import android.os.Environment;

import com.quamevel.ui.main.MainActivity;
import com.quamevel.ui.preference.AboutActivity;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

/**
 * @describe Bugly配置
 */

public class BuglyConfig
{

	public static void init(Context context)
	{
		// 设置是否自动初始化升级模块
		Beta.autoInit = true;
		// 设置是否自动检查更新
		Beta.autoCheckUpgrade = true;
		// 延迟初始化时间（毫秒）
		Beta.initDelay = 1 * 1000;

		//设置下载文件存储目录
		Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

		//设置是否弹窗中断提示.若设置为false，则当APP处于后台时，即使有新版本，也不会触发弹窗提示，而是仅回调检查结果至Beta.upgradeListener
		Beta.showInterruptedStrategy = false;

		// 允许显示升级弹窗的Activity
		Beta.canShowUpgradeActs.add(MainActivity.class);
		Beta.canShowUpgradeActs.add(AboutActivity.class);

		Bugly.init(context, "YOUR_BUGLY_APP_ID", true);
	}

	public static void checkUpdate() {
		// Manual check, separate from the automatic one enabled by autoCheckUpgrade.
		Beta.checkUpgrade();
	}
}
