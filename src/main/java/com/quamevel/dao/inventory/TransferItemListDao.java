/*
 * Loads one page of transferable goods from item_list. The constructor fixes the search text,
 * flag, sending and receiving inventory, barcode, item id and location. get sends these with the
 * session id, reads data.items as a JSON array, and wraps the resulting TransferGoodsBean list in
 * a TransferGoodsListBean.
 */
package com.quamevel.dao.inventory;

import com.quamevel.bean.TransferGoodsBean;
import com.quamevel.bean.TransferGoodsListBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TransferItemListDao {
	private String k;
	private int location;
	private int inventory_id;
	private int rcv_invid;
	private String barcode;
	private String item_id;
	private String flag;
	
	public TransferItemListDao(String k, int location, String flag,int inventory_id, int rcv_invid,String barcode,String item_id) {
		this.k = k;
		this.location = location;
		this.inventory_id = inventory_id;
		this.rcv_invid = rcv_invid;
		this.barcode = barcode;
		this.item_id = item_id;
		this.flag = flag;
	}

	public TransferGoodsListBean get() throws AppException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_APP_ID");
		params.put("session_id", SettingUtility.getSessionId());
		params.put("k", k);
		params.put("flag", flag);
		// Int fields are turned into decimal strings, so an id of 0 is sent as "0" rather than
		// left out; inventory_id goes out under the name send_invid.
		params.put("send_invid", ""+inventory_id);  
		params.put("rcv_invid", ""+rcv_invid);
		params.put("barcode", barcode);
		params.put("item_id", item_id);
		params.put("location", ""+location);
		params.put("count", "20");
		
		try {
			String json =  HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/inventory/item_list", params);
			
			JSONObject jsonObject = new JSONObject(json);
			// If "data" is missing or not an object, optJSONObject gives null and the following
			// call throws a NullPointerException, which the catch below turns into an
			// AppException.
			String data = jsonObject.optJSONObject("data").optString("items");
			ArrayList<TransferGoodsBean> data_list =new Gson().fromJson(data, new TypeToken<ArrayList<TransferGoodsBean>>() {}.getType());
			TransferGoodsListBean transferList = new TransferGoodsListBean();
			transferList.setData(data_list);
			return transferList;
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}
}
