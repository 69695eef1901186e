/*
 * Registers a new account. The constructor keeps the account name and password, and register()
 * posts them with the app id and a fixed type code. It then maps the reply onto a new AccountBean
 * that holds the msg text and, when the reply has one, the user id.
 */
package com.quamevel.dao.perence;

import com.quamevel.bean.AccountBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDao {

    private static final String ENTERPRISE = "1";    //注册企业
    private static final String PERSONAL = "2";      //注册个人
    private String account;
    private String password;

    public RegisterDao(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public AccountBean register() throws AppException {
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("account", account);
        map.put("password", password);
        map.put("type", ENTERPRISE);
        String json = HttpUtility.getInstance().executeNormalTask(HttpMethod.Post, "/v1/user/register", map);
        AccountBean accountBean = new AccountBean();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A nonzero ret means the server refused, and its msg becomes the AppException text.
            // That exception is not a JSONException, so the catch below does not take it and it
            // reaches the caller as is.
            if (jsonObject.optInt("ret") != 0) {
                throw new AppException(jsonObject.optString("msg"));
            }
            accountBean.setMsg(jsonObject.optString("msg"));
            JSONObject object = jsonObject.optJSONObject("data");
            // Without a data object, setUser_id is never called and only the msg is filled in.
            if (object != null) {
                accountBean.setUser_id(object.optInt("user_id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new AppException(e.getMessage());
        }
        return accountBean;
    }
}
