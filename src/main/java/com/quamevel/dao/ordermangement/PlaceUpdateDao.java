/*
 * Sends a place's coordinates to the server. update() takes the longitude and latitude from the
 * GeoBean given at construction, turns them into text and sends them to place_update with the
 * place, app and session ids. The whole response becomes a BaseBean. Nothing is caught, so
 * failures reach the caller.
 */
package com.quamevel.dao.ordermangement;

import com.quamevel.bean.BaseBean;
import com.quamevel.bean.GeoBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PlaceUpdateDao {
	private String place_id;
	private GeoBean geoBean;
	
	public PlaceUpdateDao(String place_id, GeoBean geoBean) {
		this.place_id = place_id;
		this.geoBean = geoBean;
	}
	
	public BaseBean update() throws AppException{
		Map<String, String> params=new HashMap<String, String>();
		params.put("appid", "YOUR_APP_ID");
		params.put("session_id", SettingUtility.getSessionId());
		params.put("place_id", place_id);
		// A null geoBean fails here with NullPointerException before any request is made.
		params.put("longitude", geoBean.getLon() + "");
		params.put("latitude", geoBean.getLat() + "");
		String result = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v2/inspect/place_update", params);
		Gson gson = new Gson();
		return gson.fromJson(result, BaseBean.class);
	}
}
