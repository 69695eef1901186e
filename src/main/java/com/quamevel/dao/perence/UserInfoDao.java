/*
 * Fetches the logged-in user's account details. get() sends the app id and session id as a GET,
 * reads the data field of the reply, and maps it onto an AccountBean with Gson.
 */
package com.quamevel.dao.perence;

import com.quamevel.R;
import com.quamevel.bean.AccountBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoDao {

    public AccountBean get() throws AppException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());

        try {
            String json = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v3/user/user_info", map);
            JSONObject jsonObject = new JSONObject(json);
            String data = jsonObject.optString("data");
            return new Gson().fromJson(data, AccountBean.class);
        } catch (Exception e) {
            throw new AppException(GlobalContext.getInstance().getResources().getString(R.string.get_data_fail));
        }
    }
}
