/*
 * Starts both CheckMissionService and DeviceOrderRemindService on each broadcast it receives.
 * DeviceOrderRemindService schedules this broadcast with ACTION.
 */
package com.quamevel.othercomponent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MessageRemindReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.quamevel.othercomponent.message_remind";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Both services are started on every broadcast, and each one applies its own permission
		// and setting checks.
		context.startService(new Intent(context, CheckMissionService.class));
		context.startService(new Intent(context, DeviceOrderRemindService.class));
	}
}
