/*
 * Fetches the detail record for one row from the inventory store_view endpoint and maps the
 * response's "data" object onto a StorageBean. The row id is fixed at construction, and every get
 * call sends it together with the current session id.
 */
package com.quamevel.dao.inventory;

import com.quamevel.bean.StorageBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StoreViewDao {
	private String row_id;
	
	/**
	 * 获取入库详情
	 */
	public StorageBean get() throws AppException{
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_APP_ID");
		params.put("session_id", SettingUtility.getSessionId());
		params.put("row_id", row_id);
		try {
			String json =  HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/inventory/store_view", params);
			
			JSONObject jsonObject = new JSONObject(json);
			String data = jsonObject.optString("data");
			return new Gson().fromJson(data, StorageBean.class);
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}
	
	public StoreViewDao(String row_id) {
		this.row_id = row_id;
	}
}
