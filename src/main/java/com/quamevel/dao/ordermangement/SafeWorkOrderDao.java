/*
 * Submits a finished work order's inspection result with a POST to save_result and returns only
 * the response's "msg" text. That text comes back whatever status the server reports. Any failure
 * is logged and rethrown as an AppException with the original message.
 */
package com.quamevel.dao.ordermangement;

import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SafeWorkOrderDao {
	private String order_id;
	private String inspection_time;
	private String longitude;
	private String latitude;
	private String param;

	public SafeWorkOrderDao( String order_id, String inspection_time, String longitude, String latitude, String param){
		this.order_id = order_id;
		this.inspection_time = inspection_time;
		this.longitude = longitude;
		this.latitude = latitude;
		this.param = param;
	}
	public String save() throws AppException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_APP_ID");
		params.put("session_id", SettingUtility.getSessionId());
		// Appending "" turns a null order id or time into the text "null"; longitude, latitude and
		// param are put as they are and may be null.
		params.put("order_id", this.order_id + "");
		params.put("inspection_time",this.inspection_time + "");
		params.put("longitude", this.longitude);
		params.put("latitude", this.latitude);
		params.put("param", this.param);

		try {
			String safe = HttpUtility.getInstance().executeNormalTask(
					HttpMethod.Post, "v2/inspect/save_result", params);
			JSONObject jsonObject = new JSONObject(safe);
			return jsonObject.optString("msg");
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
			throw new AppException(e.getMessage());
		}
	}
}
