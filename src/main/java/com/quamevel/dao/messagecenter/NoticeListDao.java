/*
 * Fetches a page of message-center notices filtered by keyword and type and maps the entire
 * response body onto a NoticeListBean.
 */
package com.quamevel.dao.messagecenter;

import com.quamevel.bean.NoticeListBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class NoticeListDao {
	private String location;
	private String k;
	private String type;
	
	public NoticeListDao(String location, String k, String type) {
		super();
		this.location = location;
		this.k = k;
		this.type = type;
	}

	public NoticeListBean get() throws AppException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_APP_ID");
		params.put("session_id", SettingUtility.getSessionId());
		params.put("k", k);
		params.put("type", type);
		params.put("location", location);
		// Each request sends count 20 alongside the caller's location string, which is passed
		// through without conversion.
		params.put("count", "20");
		
		// There is no try block, so an AppException from the request reaches the caller unchanged.
		String json =  HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/msgcenter/notice_list", params);
		return new Gson().fromJson(json, NoticeListBean.class);
	}
}
