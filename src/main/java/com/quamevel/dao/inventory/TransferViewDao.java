/*
 * Fetches one transfer's detail from transfer_view by the row id given at construction and maps
 * the response's "data" object onto a TransferViewBean.
 */
package com.quamevel.dao.inventory;

import com.quamevel.bean.TransferViewBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取调拨详情
 */
public class TransferViewDao {
	private String row_id;

	public TransferViewDao(String row_id) {
		this.row_id = row_id;
	}
	
	public TransferViewBean get() throws AppException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_APP_ID");
		params.put("session_id", SettingUtility.getSessionId());
		params.put("row_id", row_id);
		
		try {
			String json =  HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/inventory/transfer_view", params);
			
			JSONObject jsonObject = new JSONObject(json);
			// optString returns an empty string when "data" is absent, and Gson maps that to null,
			// so get then returns null rather than throwing.
			String data = jsonObject.optString("data");
			return new Gson().fromJson(data, TransferViewBean.class);
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}
	
}
