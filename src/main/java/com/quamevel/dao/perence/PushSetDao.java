/*
 * Posts the given val to the push setting endpoint, together with the app id and the current
 * session id, and returns the msg text from the server's JSON reply.
 */
package com.quamevel.dao.perence;

import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushSetDao {

    private String val;

    public PushSetDao(String val) {
        this.val=val;
    }

    public String set() throws AppException {
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("val", val);
        // The request runs outside the try, so its exceptions reach the caller unchanged. Only a
        // reply that is not valid JSON is caught; it is printed and turned into a null return.
        String json = HttpUtility.getInstance().executeNormalTask(HttpMethod.Post, "/v1/push/set_isopen", map);
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
