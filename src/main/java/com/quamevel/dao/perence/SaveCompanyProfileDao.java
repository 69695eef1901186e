/*
 * Saves a company profile. The constructor keeps nine profile fields, including licensepic, and
 * save() posts them with the app id and the stored uid, then returns the server's msg text. Unlike
 * the session-based savers in this package, it names the user by uid and not by session_id.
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

import org.json.JSONException;
import org.json.JSONObject;

public class SaveCompanyProfileDao {

    private String company;
    private String realname;
    private String mobile;
    private String tel;
    private String province;
    private String city;
    private String district;
    private String address;
    private String licensepic;

    public SaveCompanyProfileDao(String company,String realname,String mobile,String tel,String province,String city,String district,String address,String licensepic){
        this.company=company;
        this.realname=realname;
        this.mobile=mobile;
        this.tel=tel;
        this.province=province;
        this.city=city;
        this.district=district;
        this.address=address;
        this.licensepic=licensepic;
    }

    public String save() throws AppException {
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        // getUid() is turned into text with String.valueOf, because the request map holds only
        // strings.
        map.put("uid", String.valueOf(SettingUtility.getUid()));
        map.put("company",company);
        map.put("realname",realname);
        map.put("mobile",mobile);
        map.put("tel",tel);
        map.put("province",province);
        map.put("city",city);
        map.put("district",district);
        map.put("address",address);
        map.put("licensepic",licensepic);

        // Only JSONException is caught here, so a failing request passes up with its own
        // exception. A reply that cannot be parsed becomes an AppException carrying the localized
        // save_data_fail text.
        try {
            String json = HttpUtility.getInstance().executeNormalTask(HttpMethod.Post, "/v2/user/save_corp_profile", map);
            JSONObject jsonObject = new JSONObject(json);
              return jsonObject.optString("msg");

        } catch (JSONException e) {
            throw new AppException(GlobalContext.getInstance().getString(R.string.save_data_fail));
        }
    }
}
