/*
 * Posts and removes status-bar notifications through the system NotificationManager reached via
 * the app-wide GlobalContext; show and cancel refer to the same notification by its id.
 */
package com.quamevel.support.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知栏管理帮助类
 *
 */
public class NotificationUtility {

	private NotificationUtility(){
		/*cannot be instantiated*/
	}

	public static void show(Notification notification, int id) {
		NotificationManager nm = (NotificationManager) GlobalContext
				.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting with an id that is still shown replaces that notification instead of adding
		// another.
		nm.notify(id, notification);
	}
	
	public static void cancel(int id){
		NotificationManager nm = (NotificationManager) GlobalContext
				.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(id);
	}
}
