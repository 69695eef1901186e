/*
 * Asks the server whether any device work orders need a reminder and shows its message as one
 * notification. onCreate takes a wake lock and schedules polling with
 * MessageRemindReceiver.ACTION, and that receiver starts this service again. Each run checks the
 * access entry, connectivity and two settings before sending the request. The request carries the
 * app id and the session id.
 */
package com.quamevel.othercomponent;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.quamevel.R;
import com.quamevel.model.WorkOrderModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.CheckMissionUtils;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.facilities.orderlist.OrderListActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceOrderRemindService extends IntentService {

	/**
	 * Fixed id, so each new device reminder replaces the previous one instead of stacking.
	 */
	private static final int NOTIFY_ID = 2016109;
	public static final String UPDATE_ACTION = "com.quamevel.othercomponent.device_update";
	private NotificationManagerCompat mManager;
	
	@SuppressWarnings("deprecation")
	PowerManager.WakeLock wakeLock = null;

	public DeviceOrderRemindService() {
		super("DeviceOrderRemindService");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseWakeLock();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		acquireWakeLock();
		mManager = NotificationManagerCompat.from(GlobalContext.getInstance());
		// Runs on every creation of the service, passing 30 and the action that
		// MessageRemindReceiver handles. That receiver then starts both reminder services.
		CheckMissionUtils.startPollingService(GlobalContext.getInstance(), 30, MessageRemindReceiver.ACTION);
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		ArrayList<String> reportWorkerLimit = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
		// Requires the "dv_0_2_2" access entry, a network connection, message push, and the device
		// end remind setting. Any one missing skips the request.
		if (!reportWorkerLimit.contains("dv_0_2_2") || !Utility.isConnected(GlobalContext.getInstance())
				|| !SettingUtility.getMessagePushState() || !SettingUtility.getDeviceEndRemind()) return;

		HashMap<String, String> map = new HashMap<>();
		map.put("appid", "YOUR_APP_ID");
		map.put("session_id", SettingUtility.getSessionId());
		// The response text is shown only when it is not empty. Errors are ignored, so a failed
		// request shows nothing.
		WorkOrderModel.getInstance().remindData(map).subscribe(new ServiceResponse<ApiResult>() {
			@Override
			public void onNext(ApiResult apiResult) {
				if (!TextUtils.isEmpty(apiResult.getMsg())) showNotification(apiResult.getMsg());
			}

			@Override
			public void onError(Throwable e) {}
		});
	}
	
	private void showNotification(String message) {
		Intent intent = OrderListActivity.newIntent();
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent that opens the order
		// list.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setAutoCancel(true).setContentTitle("设备工单过期提醒")
				.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.msgcome))
				.setContentText(message).setContentIntent(pendingIntent).setSmallIcon(R.mipmap.ic_launcher)
				.setWhen(System.currentTimeMillis());
		Notification notification = new NotificationCompat.BigTextStyle(mBuilder).setBigContentTitle("设备工单过期提醒").bigText(message).build();
		mManager.notify(NOTIFY_ID, notification);
	}

	@SuppressWarnings("deprecation")
	private void acquireWakeLock() {
		// The null check keeps a single lock per service instance.
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE, "PostLocationService");
			if (null != wakeLock)
				wakeLock.acquire();
		}
	}

	// Release lock
	@SuppressWarnings("deprecation")
	private void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
			// Cleared so a later acquire creates a new lock.
			wakeLock = null;
		}
	}
}
