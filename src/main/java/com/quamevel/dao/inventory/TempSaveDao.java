/*
 * Submits a temporary inventory save. The constructor captures the row, receiving inventory, type,
 * supplier, remark and item list. get sends all of them with the session id as query parameters to
 * temp_save and returns the server's "msg" text rather than parsed data.
 */
package com.quamevel.dao.inventory;

import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *	暂存入库
 */
public class TempSaveDao {
	private String row_id;
	private String type_id; //货品入库类型
	private String supplier_id; //供应商ID
	private String remark;
	/**
	 * Passed through as one string in the items parameter; this class neither builds nor checks
	 * its format.
	 */
	private String items;
	private String inventoryId;
	
	public String get() throws AppException{
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_APP_ID");
		params.put("session_id", SettingUtility.getSessionId());
		params.put("row_id",row_id);
		// The inventoryId field goes out under the name rcv_invid.
		params.put("rcv_invid", inventoryId);
		params.put("type_id", type_id);
		params.put("supplier_id", supplier_id);
		params.put("remark", remark);
		params.put("items", items);
		try {
			String json =  HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/inventory/temp_save", params);
			
			JSONObject jsonObject = new JSONObject(json);
			return jsonObject.optString("msg");
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}

	public TempSaveDao(String row_id, String type_id, String supplier_id,
			String remark, String items, String inventoryId) {
		this.row_id = row_id;  
		this.type_id = type_id;
		this.supplier_id = supplier_id;
		this.remark = remark;
		this.items = items;
		this.inventoryId = inventoryId;
	}
}
