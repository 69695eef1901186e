/*
 * Loads the options for the inspection statistics search form. get() sends the community id, with
 * the app and session ids, to search_condition and turns the response's "data" into an
 * OrdManagerFormsBean. Any failure is logged and rethrown as an AppException with the original
 * message.
 */
package com.quamevel.dao.ordermangement;

import com.quamevel.bean.OrdManagerFormsBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取巡检统计页面查询条件
 */
public class WorOrderInspectSearchConditionDao {
	/**
	 * The "" default is always replaced by the constructor argument, which may be null.
	 */
	private String community_id="";

	public WorOrderInspectSearchConditionDao(String community_id){
		this.community_id=community_id;
	}
	
	public OrdManagerFormsBean get() throws AppException{
		Map<String, String> params=new HashMap<String, String>();
		params.put("appid", "YOUR_APP_ID");
		params.put("session_id", SettingUtility.getSessionId());
		params.put("community_id", this.community_id);
		try {
			String result = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v2/inspect/search_condition", params);
			JSONObject jObject = new JSONObject(result);
			// A response without "data" yields an empty string here, so it goes on to Gson instead
			// of failing at this step.
			String postString = jObject.optString("data");
			Gson gson = new Gson();
			return gson.fromJson(postString, OrdManagerFormsBean.class);
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
			throw new AppException(e.getMessage());
		}
	}
}
