/*
 * Saves corporate contact and address details for the logged-in user. The constructor keeps six
 * fields, and save() sends them with the app id and session id, then returns the msg text from the
 * server's reply.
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

public class SaveCorpInfoDao {

    private String mobile;
    private String tel;
    private String address;
    private String province;
    private String city;
    private String district;

    public SaveCorpInfoDao(String mobile,String tel,String address,String province,String city,String district){
        this.mobile=mobile;
        this.tel=tel;
        this.address=address;
        this.province=province;
        this.city=city;
        this.district=district;
    }

    public String save() throws AppException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("mobile",mobile);
        map.put("tel",tel);
        map.put("address",address);
        map.put("province",province);
        map.put("city",city);
        map.put("district",district);

        try {
            // This save goes out as a GET, not a POST. Any exception from the request or from the
            // JSON parse is caught and replaced by an AppException with the localized
            // save_data_fail message.
            String json = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v2/user/save_corpinfo", map);
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.optString("msg");
        } catch (Exception e) {
            throw new AppException(GlobalContext.getInstance().getResources().getString(R.string.save_data_fail));
        }
    }
}
