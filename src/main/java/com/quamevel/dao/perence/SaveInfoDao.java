/*
 * Saves personal details for the logged-in user. The constructor keeps name, phone, address and
 * gender fields, and save() sends them with the app id and session id to the v3 user-info
 * endpoint, then returns the server's msg text.
 */
package com.quamevel.dao.perence;

import com.quamevel.R;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SaveInfoDao {

    private String real_name;
    private String mobile;
    private String tel;
    private String address;
    private String gender;

    public SaveInfoDao(String real_name, String mobile, String tel, String address, String gender) {
        this.real_name = real_name;
        this.mobile = mobile;
        this.tel = tel;
        this.address = address;
        this.gender = gender;
    }

    public String save() throws AppException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("real_name", real_name);
        map.put("mobile", mobile);
        map.put("tel", tel);
        map.put("address", address);
        map.put("gender", gender);

        try {
            // The request is a GET. Any exception from it or from parsing the reply becomes an
            // AppException with the localized save_data_fail text, so callers see only that
            // message.
            String json = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v3/user/save_userinfo", map);
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.optString("msg");
        } catch (Exception e) {
            throw new AppException(GlobalContext.getInstance().getResources().getString(R.string.save_data_fail));
        }
    }
}
