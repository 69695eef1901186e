/*
 * Requests the filter options for transfer lists from transfer_condition, sending only the app id
 * and session id. It maps the "data" object onto a TransferConditionBean.
 */
package com.quamevel.dao.inventory;

import com.quamevel.bean.TransferConditionBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TransferConditionDao {
	/**
	 * 请求筛选数据
	 */
	public TransferConditionBean get() throws AppException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_APP_ID");
		params.put("session_id", SettingUtility.getSessionId());
		
		try {
			String json =  HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/inventory/transfer_condition", params);
			
			JSONObject jsonObject = new JSONObject(json);
			// A missing "data" key yields an empty string, which Gson parses to null, so get may
			// return null without throwing.
			String data = jsonObject.optString("data");
			return new Gson().fromJson(data, TransferConditionBean.class);
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}
}
