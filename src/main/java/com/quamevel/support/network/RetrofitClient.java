package com.quamevel.support.network;

import android.text.TextUtils;

import com.quamevel.support.settinghelper.SettingUtility;

/**
 * The QuamevelApi every model calls. It is built through RetrofitUtil and kept until the host
 * (debug server setting) or the session id changes, so the interceptor's session_id stays current.
 */
public class RetrofitClient {

    private static QuamevelApi service;
    private static String serviceHost;
    private static String serviceSession;

    public static synchronized QuamevelApi getService() {
        String host = URLHelper.getHost();
        String session = SettingUtility.getSessionId();
        if (service == null || !host.equals(serviceHost) || !TextUtils.equals(session, serviceSession)) {
            service = RetrofitUtil.getApiWithSession();
            serviceHost = host;
            serviceSession = session;
        }
        return service;
    }
}
