/*
 * Queries inspection records for a community, route and time range, optionally filtered by user
 * name. search() sends these to detail_search and maps the whole response into
 * OrdManagerInspeParticListBean. It returns the bean only when its ret is 0; otherwise the
 * server's msg becomes an AppException. Because that throw happens inside the try, it is caught,
 * logged and rewrapped with the same message.
 */
package com.quamevel.dao.ordermangement;

import com.quamevel.bean.OrdManagerInspeParticListBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 巡检记录查询
 * 
 */
public class WorOrderInspectDetailSearchDao {
	private String community_id;
	private String route_id;
	private String stime;
	private String etime;
	private String user_name;
	
	public WorOrderInspectDetailSearchDao(String community_id,
			String route_id, String stime, String etime, String user_name) {
		super();
		this.community_id = community_id;
		this.route_id = route_id;
		this.stime = stime;
		this.etime = etime;
		this.user_name = user_name;
	}



	public OrdManagerInspeParticListBean search() throws AppException{
		Map<String,String> param = new HashMap<String, String>();
		param.put("appid", "YOUR_APP_ID");
		param.put("session_id", SettingUtility.getSessionId());
		// String.valueOf and appending "" both turn null fields into the text "null". route_id is
		// sent under the key plan_id.
		param.put("community_id", String.valueOf(this.community_id));
		param.put("plan_id", this.route_id+"");
		param.put("stime", this.stime);
		param.put("etime", this.etime);
		param.put("user_name", this.user_name);
		
		try{
			String info= HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v2/inspect/detail_search", param);
			// Parsing here makes a body that is not JSON throw JSONException before Gson runs.
			JSONObject jsonobject = new JSONObject(info);
			Gson gson =new Gson();
			OrdManagerInspeParticListBean bean = gson.fromJson(info,OrdManagerInspeParticListBean.class);
			
			if(bean.getRet()==0){
				return bean;
			}else{
				throw new AppException(bean.getMsg());
			}
			
		}catch(Exception e){
			AppLogger.e(e.getMessage());
			throw new AppException(e.getMessage());
		}
	}

}
