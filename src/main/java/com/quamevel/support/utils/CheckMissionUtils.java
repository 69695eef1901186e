/*
 * Schedules or cancels a one-shot broadcast, limited to this app's package, whose action is the
 * given name. Both methods build the same Intent with request code 0, so stopPollingService finds
 * and cancels the PendingIntent that startPollingService scheduled.
 */
package com.quamevel.support.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * @describe 通过闹钟定时发送广播的轮询工具
 */

public class CheckMissionUtils
{
	/**
	 * 开始轮询服务
	 * @param time 间隔分钟数
	 */
	public static void startPollingService(Context context, int time,String name)
	{
		AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		final Intent intent = new Intent();
		intent.setAction(name);
		intent.setPackage(context.getPackageName());
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		// Minutes become milliseconds in int arithmetic: 5 gives 300000, while values above 35791
		// overflow.
		manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() +
						time * 60 * 1000,
				pendingIntent);
	}

	/**
	 * 停止轮询服务
	 */
	public static void stopPollingService(Context context,String name)
	{
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		final Intent intent = new Intent();
		intent.setAction(name);
		intent.setPackage(context.getPackageName());
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		manager.cancel(pendingIntent);
	}

}
