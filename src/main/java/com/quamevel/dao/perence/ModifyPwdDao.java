/*
 * Sends a password change to the server. The constructor keeps the old and new password, and
 * save() posts them with the app id and the stored session id, then returns the msg text from the
 * JSON reply.
 */
package com.quamevel.dao.perence;

import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModifyPwdDao {

    private String old_pwd;
    private String new_pwd;

    public ModifyPwdDao(String old_pwd,String new_pwd){
        this.old_pwd=old_pwd;
        this.new_pwd=new_pwd;

    }

    /**
     * Every failure, in the request or in parsing the reply, is caught as Exception and replaced
     * by an AppException with one fixed message, so the cause is lost to the caller.
     */
    public String save() throws AppException {
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("old_pwd",old_pwd);
        map.put("new_pwd",new_pwd);

        try {
            String json = HttpUtility.getInstance().executeNormalTask(HttpMethod.Post, "/v1/user/modify_pwd", map);
            JSONObject jsonObject = new JSONObject(json);
              return jsonObject.optString("msg");
        } catch (Exception e) {
            throw new AppException("修改密码失败");
        }
    }
}
