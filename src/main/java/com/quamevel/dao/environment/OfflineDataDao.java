/*
 * Downloads the environment offline data and returns the raw response text without parsing it.
 */
package com.quamevel.dao.environment;

import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;
import java.util.Map;

/**
 * 环境管理的离线数据
 *
 */


public class OfflineDataDao {

    public OfflineDataDao() {
    }

    /**
     * There is no try block, so whatever executeNormalTask throws reaches the caller unchanged and
     * unlogged.
     */
    public String get() throws AppException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());

        String response = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/environment/offline_data",
                params);

        return response;
    }

}
