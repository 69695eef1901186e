/*
 * Posts a favorites payload to save_favors, the only POST request in this set, and returns the
 * server's "msg" text.
 */
package com.quamevel.dao.main;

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

public class SaveFavorsDao {

	/**
	 * Sent as-is as the data form value; its format is neither built nor checked here.
	 */
	private String data;
	
	public SaveFavorsDao(String data) {
		this.data = data;
	}

	public String save() throws AppException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_APP_ID");
		params.put("session_id", SettingUtility.getSessionId());
		params.put("data", data);
		
		try {
			String json =  HttpUtility.getInstance().executeNormalTask(HttpMethod.Post, "/v1/user/save_favors", params);
			
			JSONObject jsonObject = new JSONObject(json);
			return jsonObject.optString("msg");
		} catch (JSONException e) {
			AppException exception = new AppException();
			exception.setOriError(GlobalContext.getInstance().getString(R.string.something_error));
			throw exception;
		}
	}
	
}
