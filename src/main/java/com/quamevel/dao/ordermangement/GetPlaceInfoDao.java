/*
 * Fetches one place's details from the server. get() sends the app id, the session id from
 * SettingUtility and the stored place id to the place_info endpoint. It then turns the response's
 * "data" member into a PlaceInforBean with Gson. Any failure from the request, JSON parsing or
 * Gson is logged and rethrown as an AppException that carries the original message.
 */
package com.quamevel.dao.ordermangement;

import com.quamevel.bean.PlaceInforBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetPlaceInfoDao {
	String place_id;
	
	public GetPlaceInfoDao(String place_id){
		this.place_id = place_id;
	}
	
	public PlaceInforBean get() throws AppException{
		Map<String, String> params=new HashMap<String, String>();
		params.put("appid", "YOUR_APP_ID");
		params.put("session_id", SettingUtility.getSessionId());
		params.put("place_id", place_id);
		try {
			String result = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v2/inspect/place_info", params);
			JSONObject jObject = new JSONObject(result);
			// optString gives an empty string instead of throwing when "data" is missing, so such
			// a response goes on to Gson rather than into the catch block.
			String placeString = jObject.optString("data");
			Gson gson = new Gson();
			return gson.fromJson(placeString, PlaceInforBean.class);
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
			throw new AppException(e.getMessage());
		}
	}
	
}
