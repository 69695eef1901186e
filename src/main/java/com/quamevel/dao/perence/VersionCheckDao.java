/*
 * Sends the client version to the version check endpoint and maps the reply's data field onto an
 * AppBean. check() sends the version as a GET, along with the app id, the session id and
 * AppConfig.MODEL as the type.
 */
package com.quamevel.dao.perence;

import com.quamevel.bean.AppBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.AppConfig;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VersionCheckDao {

    private String client_ver;

    public VersionCheckDao(String client_ver) {
        this.client_ver = client_ver;
    }

    public AppBean check() throws AppException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("type", AppConfig.MODEL);
        map.put("client_ver", client_ver);

        try {
            String json = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/system/version_check", map);
            JSONObject jsonObject = new JSONObject(json);
            String data = jsonObject.optString("data");
            return new Gson().fromJson(data, AppBean.class);
        } catch (Exception e) {
            // Here the caught exception's own message is passed on, not a localized text, so it
            // can be null when the exception carries none.
            throw new AppException(e.getMessage());
        }
    }
}
