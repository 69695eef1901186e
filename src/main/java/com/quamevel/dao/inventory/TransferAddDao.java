/*
 * Looks up goods for a transfer by barcode or by item id via transfer_add. It logs the response's
 * raw "data" object, then maps it onto a TransferAddBean.
 */
package com.quamevel.dao.inventory;

import android.util.Log;

import com.quamevel.bean.TransferAddBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TransferAddDao {
	/**
	 * 根据条形码获取货品数据  
	 */
	private String barcode;
	
	/**
	 * 发货仓库可选货品列表中添加货品明细
	 */
	private String item_id;
	
	public TransferAddDao(String barcode, String item_id) {
		super();
		this.barcode = barcode;
		this.item_id = item_id;
	}

	public TransferAddBean get() throws AppException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_APP_ID");
		params.put("session_id", SettingUtility.getSessionId());
		params.put("barcode", barcode);
		params.put("item_id", item_id);
		
		try {
			String json =  HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/inventory/transfer_add", params);
			JSONObject jsonObject = new JSONObject(json);
			String data = jsonObject.optString("data");
			// The raw data is logged before parsing, so it stays visible even when Gson then
			// fails.
			Log.i("添加调拨", "/n"+data);
			return new Gson().fromJson(data, TransferAddBean.class);
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}

}
