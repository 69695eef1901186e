/*
 * Submits user feedback. The constructor keeps a note, a suggestion, contact fields and a model
 * value. save() sends them with the app id and session id to the feedback endpoint and returns the
 * server's msg text.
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

public class SaveFeedbackDao {

    private String note;
    private String suggest;
    private String mobile;
    private String mail;
    private String qq;
    private String model;

    public SaveFeedbackDao(String note, String suggest, String mobile, String mail, String qq, String model) {
        this.note = note;
        this.suggest = suggest;
        this.mobile = mobile;
        this.mail = mail;
        this.qq = qq;
        this.model = model;
    }

    public String save() throws AppException {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("note", note);
        map.put("suggest", suggest);
        map.put("mobile", mobile);
        map.put("mail", mail);
        map.put("qq", qq);
        map.put("model", model);

        try {
            // Sent as a GET. Every exception here, whether from the network or from the JSON, is
            // replaced by an AppException that carries the localized get_data_fail text.
            String json = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/system/save_feedback", map);
            JSONObject jsonObject = new JSONObject(json);

            return jsonObject.optString("msg");

        } catch (Exception e) {
            throw new AppException(GlobalContext.getInstance().getResources().getString(R.string.get_data_fail));
        }
    }
}
