/*
 * Uploads one offline inspection result. save() sends the order id, inspection time and param
 * string, along with the app and session ids, to the offline_save endpoint, then maps the whole
 * response into a BaseBean. Nothing is caught here, so failures from the request or from Gson
 * reach the caller unwrapped.
 */
package com.quamevel.dao.ordermangement;

import com.quamevel.bean.BaseBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存离线数据到服务器
 */
public class OfflineSaveDao {
	private String orderId;
	private String inspectionTime;
	private String param;

	public OfflineSaveDao(String orderId, String inspectionTime,
			String param) {
		this.orderId = orderId;
		this.inspectionTime = inspectionTime;
		this.param = param;
	}

	public BaseBean save() throws AppException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_APP_ID");
		params.put("session_id", SettingUtility.getSessionId());
		params.put("order_id", orderId);
		params.put("inspection_time", inspectionTime);
		params.put("param", param);

		String safe = HttpUtility.getInstance().executeNormalTask(
				HttpMethod.Get, "/v2/inspect/offline_save", params);

		Gson gson = new Gson();

		// The full response is mapped, not its "data" member, so BaseBean is filled from top-level
		// fields.
		return gson.fromJson(safe, BaseBean.class);
	}
}
