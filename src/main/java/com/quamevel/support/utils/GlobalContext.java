/*
 * Sets up the application process: it supplies the React Native host and its packages, loads the
 * JS bundle through CodePush, and in onCreate initialises the native loader, Bugly and the Baidu
 * map SDKs, then, in the main process only, Realm, Stetho, a connectivity receiver and the push
 * notification callback. The callback reads the push's custom-content type, drops the push when
 * the user lacks that module's permission, points the notification's tap intent at the matching
 * screen, and then shows it with a type-specific sound and channel. The static instance set in
 * onCreate is what getInstance returns to other classes such as LocationManager.
 */
package com.quamevel.support.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.common.LogUtil;
import com.quamevel.R;
import com.quamevel.bean.CustomContentBean;
import com.quamevel.othercomponent.CheckMissionService;
import com.quamevel.othercomponent.NetStateReceiver;
import com.quamevel.othercomponent.NotificationUtils;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.reactnative.AndroidReactPackage;
import com.quamevel.support.utils.reactnative.BaiduMap.BaiduMapViewManager;
import com.quamevel.support.utils.reactnative.BaiduMap.PCMapView.BaiduPCMapViewManager;
import com.quamevel.support.utils.reactnative.QuamevelReactActivity;
import com.quamevel.ui.customerservice.ServiceAcceptActivity;
import com.quamevel.ui.customerservice.ServiceAcceptDetailActivity;
import com.quamevel.ui.facilities.orderlist.OrderListActivity;
import com.quamevel.ui.login.LoginActivity;
import com.quamevel.ui.login.LoginNotificationActivity;
import com.quamevel.ui.messagecenter.ShowFaceActivity;
import com.quamevel.ui.personaloffice.email.EmailDetailActivity;
import com.github.wuxudong.rncharts.MPAndroidChartPackage;
import com.google.gson.Gson;
import com.microsoft.codepush.react.CodePush;
import com.reactlibrary.RNReactNativeDocViewerPackage;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;

import io.realm.Realm;
import io.rnkit.alertview.AlertViewPackage;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @describe GlobalContext
 */

public class GlobalContext extends Application implements ReactApplication
{
	private static GlobalContext globalContext;
	/**
	 * Holds whatever setActivity last stored, null until first set; nothing in this class clears
	 * it.
	 */
	private Activity activity = null;

	/**
	 * Created while the Application is constructed on the main thread, so posts run on the main
	 * looper; exposed through getUIHandler.
	 */
	private Handler handler = new Handler();

	BaiduMapViewManager baiduMapViewManager;
	BaiduPCMapViewManager baiduPCMapViewManager;
	private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this)
	{

		@Override
		public boolean getUseDeveloperSupport()
		{
			// With developer support off, the bundle comes from getJSBundleFile rather than a
			// development server.
			return false;
		}

		@Override
		protected List<ReactPackage> getPackages()
		{
			// CodePush receives the key from AppConfig.getCodePushKeys and this application.
			return Arrays.<ReactPackage>asList(
					new MainReactPackage(),
					new CodePush(AppConfig.getCodePushKeys(), GlobalContext.this, true), new AndroidReactPackage()
					, new MPAndroidChartPackage(), new AlertViewPackage(),
					new RNFetchBlobPackage(),
					new RNReactNativeDocViewerPackage()
			);
		}

		@Override
		protected String getJSBundleFile()
		{
			// CodePush supplies the bundle path, so an installed update takes the place of the
			// packaged script.
			return CodePush.getJSBundleFile();
		}
	};

	/**
	 * 判断当前是否为主进程
	 */
	public boolean isMainProcess()
	{

		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();

		for (ActivityManager.RunningAppProcessInfo info : appProcesses)
		{
			// The main process is the one whose pid is ours and whose name equals the package
			// name; any other process of the app gets false.
			if (info.pid == myPid && mainProcessName.equals(info.processName))
				return true;
		}
		return false;
	}

	@Override
	protected void attachBaseContext(Context base)
	{
		// MultiDex is installed here, before onCreate, so classes in secondary dex files can load.
		super.attachBaseContext(base);
		// 添加到multidex中
		MultiDex.install(this);
	}

	@Override
	public ReactNativeHost getReactNativeHost()
	{
		return mReactNativeHost;
	}

	/**
	 * 使用自定义声音和通知渠道发送信鸽通知
	 *
	 * @param uri         通知声音
	 * @param notifaction 信鸽通知
	 * @param channelID   通知渠道
	 */
	private void initXGNotification(Uri uri, XGNotifaction notifaction, String channelID)
	{
		// Shows the push through NotificationUtils with its title, content and the contentIntent
		// already chosen by the callback, using the given sound and channel.
		NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
		notificationUtils.sendNotification(notifaction.getTitle(),
				notifaction.getContent(), notifaction.getNotifaction().contentIntent, uri, channelID);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// SoLoader must be initialised before any React Native native library is used.
		SoLoader.init(this, /* native exopackage */ false);

		try
		{
			// Switches ReadableNativeArray and ReadableNativeMap to native accessors through their
			// static setUseNativeAccessor; if a lookup or call throws, the catch prints it and any
			// remaining call is skipped.
			Method setUseBridgeAPI = ReadableNativeArray.class.getDeclaredMethod("setUseNativeAccessor", boolean.class);
			if (setUseBridgeAPI != null)
			{
				setUseBridgeAPI.invoke(null, true);
			}
			setUseBridgeAPI = ReadableNativeMap.class.getDeclaredMethod("setUseNativeAccessor", boolean.class);
			if (setUseBridgeAPI != null)
			{
				setUseBridgeAPI.invoke(null, true);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// From this point getInstance returns this application.
		globalContext = this;
		BuglyConfig.init(getApplicationContext());
		initBaiduMap();
		LogUtil.e("----------PUSH TOKEN-----------" + isMainProcess());
		// 仅在主进程中初始化
		if (isMainProcess())
		{
			Realm.init(this);
			Stetho.initializeWithDefaults(this);      //数据库调试
			// Connectivity changes reach only receivers registered at run time (Android 7+).
			registerReceiver(new NetStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

			// Runs for each incoming push and decides whether, where and how it is shown;
			// returning before a display call suppresses the notification.
			XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback()
			{
				@Override
				public void handleNotify(XGNotifaction xgNotifaction)
				{
					// 获取自定义内容
					String customContent = xgNotifaction.getCustomContent();
					// Pushes without custom content JSON or without a p field get the empty type, so
					// they skip the access check and are shown like any type not handled below.
					CustomContentBean customContentBean = new Gson().fromJson(customContent, CustomContentBean.class);
					String customType = customContentBean == null || customContentBean.getP() == null ? "" : customContentBean.getP();

					//如果模块没有权限，返回
					if (!customType.isEmpty() && validModuleAccess(customContentBean))
					{
						// Returning here drops the push without showing it.
						return;
					}

					// M12 starts CheckMissionService with the patrol update action and returns
					// before the display step, so no notification is shown.
					if (customType.equals("M12"))
					{
						Intent intent = new Intent(getInstance(), CheckMissionService.class);
						intent.setAction("com.quamevel.othercomponent.patrol_update");
						startService(intent);
						return;
					} else if (customType.equals("M0"))
					{
						// M0 opens LoginNotificationActivity with the push content from the front
						// activity, only when one exists and LoginActivity is not open; either way
						// nothing goes to the tray.
						if (AppManager.getAppManager().currentActivity() != null && !AppManager.getAppManager().isOpenActivity(LoginActivity.class))
						{
							AppManager.getAppManager().currentActivity().startActivity(LoginNotificationActivity.newIntent(xgNotifaction.getContent()));
						}
						return;
					} else if (customType.equals("M1"))
					{
						// The request code is derived from the email id, so each email keeps its own
						// PendingIntent and a newer push does not rewrite an earlier one's extras.
						PendingIntent intent = PendingIntent.getActivity(globalContext, (customContentBean.getId() + "").hashCode(), EmailDetailActivity.newIntent("inbox", customContentBean.getId()), PendingIntent.FLAG_UPDATE_CURRENT);
						// Replaces the tap target the push SDK built; initXGNotification later
						// reads it back.
						xgNotifaction.getNotifaction().contentIntent = intent;
					} else if (customType.equals("M11"))
					{
						// With request code 0 and FLAG_UPDATE_CURRENT, a later push of the same
						// type reuses and updates this one PendingIntent.
						PendingIntent intent = PendingIntent.getActivity(globalContext, 0, OrderListActivity.newIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
						xgNotifaction.getNotifaction().contentIntent = intent;
					} else if (customType.equals("M20"))
					{
						PendingIntent intent = PendingIntent.getActivity(globalContext, 0, ShowFaceActivity.newIntent(customContentBean.getId() + ""), PendingIntent.FLAG_UPDATE_CURRENT);
						xgNotifaction.getNotifaction().contentIntent = intent;
					} else if (customType.equals("M5"))
					{
						//如果title中有“退件”的提示，打开接单管理，否则打开服务单详情
						String title = xgNotifaction.getTitle();
						// A null title goes to the detail screen for the pushed id.
						if (title != null && title.contains("退件"))
						{
							PendingIntent intent = PendingIntent.getActivity(globalContext, 0, ServiceAcceptActivity.newIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
							xgNotifaction.getNotifaction().contentIntent = intent;
						} else
						{
							PendingIntent intent = PendingIntent.getActivity(globalContext, 0, ServiceAcceptDetailActivity.newIntent(customContentBean.getId() + ""), PendingIntent.FLAG_UPDATE_CURRENT);
							xgNotifaction.getNotifaction().contentIntent = intent;
						}
					} else if (customType.equals("env1"))
					{
						// These React screens start with NEW_TASK, so the activity can start
						// outside an existing task, and CLEAR_TOP, which drops activities above an
						// existing instance of the target.
						Intent mIntent = QuamevelReactActivity.newIntent("EnvironmentCheckMain");
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						PendingIntent contentIntent = PendingIntent.getActivity(globalContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						xgNotifaction.getNotifaction().contentIntent = contentIntent;
					} else if (customType.equals("env2"))
					{
						Intent mIntent = QuamevelReactActivity.newIntent("EnvironmentExcuteMain");
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						PendingIntent contentIntent = PendingIntent.getActivity(globalContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						xgNotifaction.getNotifaction().contentIntent = contentIntent;
					} else if (customType.equals("M53"))
					{
						Intent mIntent = QuamevelReactActivity.newIntent("TaskCustomServer");
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						PendingIntent contentIntent = PendingIntent.getActivity(globalContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						xgNotifaction.getNotifaction().contentIntent = contentIntent;

					} else if (customType.equals("att1"))
					{
						Intent mIntent = QuamevelReactActivity.newIntent("ApprovalMain");
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						PendingIntent contentIntent = PendingIntent.getActivity(globalContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						xgNotifaction.getNotifaction().contentIntent = contentIntent;
					} else if (customType.equals("att2"))
					{
						Intent mIntent = QuamevelReactActivity.newIntent("DraftMainView");
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						PendingIntent contentIntent = PendingIntent.getActivity(globalContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						xgNotifaction.getNotifaction().contentIntent = contentIntent;
					}

					// Display step: M2, M3, M5, M6, M16, env1 and env2 use the alert_message sound
					// on channel new_message; M1 and M11 get their own sound and channel; every
					// other type, including the empty type, M20, M53, att1 and att2, falls to the
					// default branch.
					if (customType.equals("M2") || customType.equals("M3") || customType.equals("M5") ||
							customType.equals("M6") || customType.equals("M16") || customType.equals("env1") || customType.equals("env2"))
					{
						// An android.resource URI built from the package name and the raw resource
						// id points the notification sound at the bundled file.
						Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.alert_message);
						initXGNotification(soundUri, xgNotifaction,"new_message");

					} else if (customType.equals("M1"))
					{
						// 新邮件

						Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.new_email);
						initXGNotification(soundUri, xgNotifaction,"new_email");

					} else if (customType.equals("M11") || customType.equals("M12"))
					{
						//新工单
						Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.new_work_order);
						initXGNotification(soundUri, xgNotifaction,"new_work_order");

					} else
					{
						// Android 8.0 及以上使用自定义通知工具
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
							new NotificationUtils(getApplicationContext()).sendXGNotification(xgNotifaction.getTitle(),xgNotifaction.getContent(),xgNotifaction.getNotifaction().contentIntent);
						}else{
							// Before Android 8 the push SDK shows the notification itself, with
							// the contentIntent set above.
							xgNotifaction.doNotify();
						}
					}
				}
			});

		}
	}

	private void initBaiduMap()
	{
		//百度地图初始化
		baiduMapViewManager = new BaiduMapViewManager();
		// Runs outside the main-process check in onCreate, so the map SDKs are initialised in
		// every process of the app.
		baiduMapViewManager.initSDK(getApplicationContext());

		baiduPCMapViewManager = new BaiduPCMapViewManager();
		baiduPCMapViewManager.initSDK(getApplicationContext());
	}

	/**
	 * @describe:验证模块权限，没有权限时返回true
	 */
	private boolean validModuleAccess(CustomContentBean bean)
	{
		ArrayList<String> userAccess;
		// Utility.getLimit turns the stored access setting into the list of permission codes; a
		// null list denies every type checked below.
		userAccess = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
		// Only reached for a non-empty type, so getP is not null here.
		String customType = bean.getP();

		// 新邮件
		if (customType.equals("M1") && (userAccess == null ||
				!userAccess.contains("oa_1_12_1")))
		{
			// Each type maps to one permission code; M5, for example, is allowed only when the
			// list holds ps_1_1_0.
			return true;
		} else if (customType.equals("M2") && (userAccess == null ||
				!userAccess.contains("oa_1_1_1")))
		{
			return true;
		} else if (customType.equals("M3") && (userAccess == null ||
				!userAccess.contains("oa_1_1_2")))
		{
			return true;
		} else if (customType.equals("M4") && (userAccess == null ||
				!userAccess.contains("oa_1_6_0")))
		{
			return true;
		} else if (customType.equals("M5") && (userAccess == null ||
				!userAccess.contains("ps_1_1_0")))
		{
			return true;
		} else if (customType.equals("M6") && (userAccess == null ||
				!userAccess.contains("ps_1_1_2")))
		{
			return true;
		} else if (customType.equals("M11") && (userAccess == null ||
				!userAccess.contains("dv_0_2_2")))
		{
			return true;
		} else if (customType.equals("M12") && (userAccess == null ||
				!userAccess.contains("om_0_0")))
		{
			return true;
		}
		// Types without a rule here, such as M0, M16, M20 and env1, always pass.
		return false;
	}

	//region ///////*****单例对象*****/////////
	public static GlobalContext getInstance()
	{
		// Null until onCreate has run.
		return globalContext;
	}
	//endregion

	//region ///////*****activity获取*****/////////

	/**
	 * 获取保存的activity
	 */
	public Activity getActivity()
	{
		return activity;
	}

	/**
	 * 设置activity
	 */
	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	//endregion

	//region 消息处理
	public Handler getUIHandler()
	{
		return handler;
	}
	//endregion
}
