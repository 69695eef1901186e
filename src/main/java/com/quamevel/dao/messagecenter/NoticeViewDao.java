/*
 * Fetches one notice by row id from notice_view and maps the response's "data" object onto a
 * NoticeBean.
 */
package com.quamevel.dao.messagecenter;

import com.quamevel.R;
import com.quamevel.bean.NoticeBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NoticeViewDao {
	private String row_id;

	public NoticeViewDao(String row_id) {
		this.row_id = row_id;
	}
	
	public NoticeBean get() throws AppException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_APP_ID");
		params.put("session_id", SettingUtility.getSessionId());
		params.put("row_id", row_id);
		
		// The request sits outside the try, so its AppException keeps its own message; only
		// parsing failures are replaced.
		String json =  HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/msgcenter/notice_view", params);
		try {
			JSONObject jsonObject = new JSONObject(json);
			// An absent "data" key gives an empty string, which Gson maps to null, so get can
			// return null without an error.
			String data = jsonObject.optString("data");
			return new Gson().fromJson(data, NoticeBean.class);
		} catch (Exception e) {
			// Parse failures discard the cause and report the localized get_data_fail string
			// instead.
			throw new AppException(GlobalContext.getInstance().getString(R.string.get_data_fail));
		}
	}
}
