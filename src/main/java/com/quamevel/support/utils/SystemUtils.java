/*
 * Reports whether any running app process listed by ActivityManager has a process name equal to
 * the given package name.
 */
package com.quamevel.support.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtils {

	private static final String TAG = "SystemUtils";

	/**
	 * 判断某个App是否存活
	 * 
	 * @param packageName
	 *            包名
	 */
	public static boolean isAPPALive(Context context, String packageName) {
		boolean isAPPRunning = false;
		// 获得ActivityManager服务的对象
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appList = am
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appInfo : appList) {
			// Only an exact match counts, so a process whose name adds a suffix to the package
			// name is not matched.
			if (packageName.equals(appInfo.processName)) {
				isAPPRunning = true;
				break;
			}
		}
		return isAPPRunning;
	}

}
