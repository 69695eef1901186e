/*
 * Holds app-wide constants such as keys, page size and flags, plus a click-throttling check whose
 * last-click timestamp is the only mutable shared state; the private constructor keeps the class
 * static-only.
 */
package com.quamevel.support.utils;

/**
 * @describe AppConfig
 */

public class AppConfig
{
	private AppConfig() {}
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String APP_KEY = "YOUR_APP_KEY";
	public final static String ZIIZAA_APP_KEY = "YOUR_ZIIZAA_APP_KEY";
	public final static int PAGE_COUNT = 20;
	public final static String xm_app_id = "YOUR_XM_APP_ID";
	public final static String xm_app_key = "YOUR_XM_APP_KEY";
	public final static String PACKAGE_NAME = "com.quamevel";
	public final static boolean IS_DEV = false;


	/** 上次点击时间 */
	private static long lastClickTime;

	/**
	 * 判断两次点击的间隔，如果小于1000，则认为是多次无效点击
	 */
	public static boolean isFastDoubleClick()
	{
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click within 1 to 999 ms of the last accepted click is rejected without moving the
		// timestamp: accepted at 5000, clicks at 5600 and 5900 return true, and one at 6100
		// returns false and becomes the new reference.
		if (0 < timeD && timeD < 1000)
		{
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static final boolean DEBUG = true;
	public static final String COUNT = "20";
	private final static String CODE_PUSH_KEY = "YOUR_CODE_PUSH_KEY";
	private final static String QA_CODE_PUSH_KEY = "YOUR_QA_CODE_PUSH_KEY";

	public static String getCodePushKeys(){
		// GlobalContext hands this value to the CodePush package.
		return QA_CODE_PUSH_KEY;
	}
	public static  String MODEL = "android";
	
}
