/*
 * Provides the details of one work order, either from the server or from the offline cache. get()
 * queries get_task by order id, or by place id when the order id is empty, and turns "data" into a
 * WorkOrderBean. getOffLineOrderDetails() searches the cached offline_list for the order with the
 * stored order id. It attaches that order's route name, the tasks whose ids it lists and the
 * current time in seconds.
 */
package com.quamevel.dao.ordermangement;

import android.text.TextUtils;

import com.quamevel.bean.OffLineOrderBean;
import com.quamevel.bean.OffLineRouteBean;
import com.quamevel.bean.OffLineRouteListBean;
import com.quamevel.bean.OffLineTaskBean;
import com.quamevel.bean.WorkOrderBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GetWorkOrderDetialsDao {
	private String order_id;
	String place_id;
	String flag;

	public WorkOrderBean get() throws AppException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_APP_ID");
		params.put("session_id", SettingUtility.getSessionId());
		// The order id takes precedence; place_id is sent only when order_id is null or empty.
		if (!TextUtils.isEmpty(order_id)) {
			params.put("order_id", this.order_id);
		} else {
			params.put("place_id", this.place_id);
		}
		try {
			String result = HttpUtility.getInstance().executeNormalTask(
					HttpMethod.Get, "/v2/inspect/get_task", params);
			JSONObject jObject = new JSONObject(result);
			String postString = jObject.optString("data");
			Gson gson = new Gson();
			return gson.fromJson(postString, WorkOrderBean.class);
		} catch (Exception e) {
			throw new AppException(e.getMessage());
		}
	}
	
	public OffLineOrderBean getOffLineOrderDetails() throws AppException {
		try {
			// Unix time in whole seconds as text; for example, 12345678 ms becomes "12345".
			String current_time = (System.currentTimeMillis() / 1000) + "";
			OffLineOrderBean bean=null;
			String data = Utility.getCacheData("/v2/inspect/offline_list");
			// Failures at any step here, including a missing or unparsable cache, end in the catch
			// block and become an AppException.
			OffLineRouteListBean routebean = new Gson().fromJson(data, OffLineRouteListBean.class);
			List<OffLineRouteBean> route = routebean.getRoute();
			if(route!=null && route.size()>0){
				for (int i = 0; i < route.size(); i++) {
					OffLineRouteBean rBean = route.get(i);
					if(rBean!=null && rBean.getOrder()!=null && rBean.getOrder().size()>0){
						List<OffLineOrderBean> order = rBean.getOrder();
						for (int j = 0; j < order.size(); j++) {
							OffLineOrderBean oBean = order.get(j);
							// The loop keeps going after a match, so if several orders share the
							// id, the last one found wins. order_id is parsed for each order, so a
							// non-numeric id throws.
							if(oBean.getOrderId() == Integer.parseInt(this.order_id)){
								oBean.setRoute_name(rBean.getName());
								bean = oBean;
							}
						}
					}
				}
				
				// Returns null when no route holds the order. When the route list is null or
				// empty, the still-null bean is returned at the end as well.
				if (bean == null) {
					return null;
				}
				ArrayList<OffLineTaskBean> tasklist = new ArrayList<OffLineTaskBean>();
				// Picks from the cache's shared task list the tasks whose ids appear in the
				// order's taskIds. For example, taskIds [3,5] against tasks 1 to 5 yields tasks 3
				// and 5, in cache order.
				for (int j = 0; j < routebean.getTask().size(); j++) {
					if (bean.getTaskIds().contains(routebean.getTask().get(j).getTaskId())) {
						tasklist.add(routebean.getTask().get(j));
					}
				}
				bean.setParam(tasklist);
				bean.setInspection_time(current_time);
			}
			
			return bean;
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
			throw new AppException(e.getMessage());
		}
	}

	public GetWorkOrderDetialsDao(String order_id, String place_id ,String flag) {
		this.place_id = place_id;
		this.order_id = order_id;
		this.flag = flag;
	}

}
