/*
 * Builds typed Retrofit APIs that always carry appid and, unless isRequireSession is false,
 * session_id from the settings. The shorter overloads default to requiring a session and to
 * URLHelper.getHost() as the base URL.
 */
package com.quamevel.support.network;

import com.quamevel.support.settinghelper.SettingUtility;

/**
 * retrofit获取接口工具类
 */
public class RetrofitUtil
{
	public static <T> T getApi(Class<T> clazz) {
		return getApi(clazz, true);
	}
	public static <T> T getApi(Class<T> clazz, boolean isRequireSession) {
		return getApi(clazz, URLHelper.getHost(), isRequireSession);
	}

	public static <T> T getApi(Class<T> clazz, String baseUrl, boolean isRequireSession) {
		ApiParams apiParams = new ApiParams();
		if (isRequireSession) {
			apiParams.append("session_id", SettingUtility.getSessionId());
		}
		apiParams.append("appid", "YOUR_APP_ID");
		// Debug is fixed to true, so every API built here gets the logging network interceptor.
		ServiceParam serviceParam = new ServiceParam.Builder()
				.setIsDebug(true)
				.setBaseUrl(baseUrl)
				.setInterceptorParams(apiParams)
				.build();
		return RetrofitService.getModuleApi(serviceParam, clazz);
	}

	public static QuamevelApi getApiWithSession() {
		return getApi(QuamevelApi.class);
	}
}
