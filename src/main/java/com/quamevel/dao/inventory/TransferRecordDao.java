/*
 * Queries transfer records filtered by number, sending and receiving inventory, status and a start
 * and end time. It parses the whole response body, not just a "data" field, into a
 * TransferListBean. Failures are logged through AppLogger before being rethrown.
 */
package com.quamevel.dao.inventory;

import com.quamevel.bean.TransferListBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class TransferRecordDao {
	private String status;
	private int location;
	private String number;
	private String send_invid;
	private String rcv_invid;
	private String stime;
	private String etime;
	
	
	public TransferRecordDao(String status, int location, String number,
			String send_invid, String rcv_invid, String stime,
			String etime) {
		this.status = status;
		this.location = location;
		this.number = number;
		this.send_invid = send_invid;
		this.rcv_invid = rcv_invid;
		this.stime = stime;
		this.etime = etime;
	}


	public TransferListBean get() throws AppException{
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_APP_ID");
		params.put("session_id", SettingUtility.getSessionId());
		// The number field is sent under the key k.
		params.put("k", number);
		params.put("send_invid", send_invid);
		params.put("rcv_invid", rcv_invid);
		params.put("status", status);
		params.put("stime", stime);
		params.put("etime", etime);
		params.put("location", location+"");
		// Each request asks for 20 rows, with location passed as a decimal string, for example 40
		// becomes "40".
		params.put("count", "20");
		
		try {
			String json =  HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "v1/inventory/transfer_record", params);
			// Unlike the other inventory lookups here, Gson maps the full JSON text, so
			// TransferListBean has to mirror the top-level response shape.
			return new Gson().fromJson(json, TransferListBean.class);
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
			throw new AppException(e.getMessage());
		}
	}
}
