/*
 * Looks up inspection work orders for a place, either from the server or from cached offline data.
 * get() queries the get_task endpoint with the place id and QR code, and fails with the server's
 * message when "ret" is not 0. getPlaceTask() reads the cached offline_list response and filters
 * it: it keeps only orders whose time window contains now, whose place id or QR code matches and
 * that are not saved in the temp list. When a route is requested, orders must also belong to it.
 * Routes left with no orders are then dropped. Both methods read the three fields set by the
 * constructor.
 */
package com.quamevel.dao.ordermangement;

import android.text.TextUtils;

import com.quamevel.bean.OffLineOrderBean;
import com.quamevel.bean.OffLineRouteBean;
import com.quamevel.bean.OffLineRouteListBean;
import com.quamevel.bean.WorkOrderBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPlaceTaskDao {
	private String place_id;
	private String route_id;
	private String qrcode;

	/**
	 * Only JSONException is translated here, so the AppException built from a nonzero "ret"
	 * reaches the caller with the server's "msg" unchanged.
	 */
	public WorkOrderBean get() throws AppException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_APP_ID");
		params.put("session_id", SettingUtility.getSessionId());
		params.put("place_id", place_id);
		params.put("flag", "1");
		params.put("qr_code", qrcode);
		try {
			String result = HttpUtility.getInstance().executeNormalTask(
					HttpMethod.Get, "/v2/inspect/get_task", params);
			JSONObject jObject = new JSONObject(result);
			int ret = jObject.optInt("ret");
			if (ret != 0) {
				String msg = jObject.optString("msg");
				throw new AppException(msg);
			}
			String postString = jObject.optString("data");
			Gson gson = new Gson();
			return gson.fromJson(postString, WorkOrderBean.class);
		} catch (JSONException e) {
			throw new AppException("数据格式错误");
		}
	}


	/**
	 * Works on a freshly parsed copy of the cache, removing non-matching orders and routes from
	 * its lists in place. It sets cur_route and the count of kept orders on that copy before
	 * returning it. Any exception, including a missing cache, is logged and wrapped in an
	 * AppException.
	 */
	public OffLineRouteListBean getPlaceTask() throws AppException {
		try {
			
			String data = Utility.getCacheData("/v2/inspect/offline_list");
			int current_time;
			// A plain Exception is thrown so that the catch below turns it into an AppException
			// with the same message.
			if (TextUtils.isEmpty(data)) {
				throw new Exception("没有离线数据");
			}
			
			Gson gson = new Gson();
			OffLineRouteListBean bean = gson.fromJson(data,
					OffLineRouteListBean.class);
			// An empty route_id means all routes. It is stored as "-1" so that the parseInt calls
			// in the loop succeed, and cur_route starts at -1 so it can take the id of the first
			// matching route.
			if (TextUtils.isEmpty(route_id)) {
				bean.setCur_route(-1);
				this.route_id = "-1";
			}else{
				bean.setCur_route(Integer.parseInt(this.route_id));
			}
			// Order times are compared in seconds. For example, with startTime 1000 and
			// maxLateTime 2000, a current time of 1500 keeps the order and 2001 removes it; both
			// bounds are inclusive.
			current_time = (int) (System.currentTimeMillis() / 1000);
			List<OffLineRouteBean> route = bean.getRoute();
			int number = 0;
			if (route != null && route.size() > 0) {
				for (int i = 0; i < route.size(); i++) {
					OffLineRouteBean rBean = route.get(i);
					if (rBean != null && rBean.getOrder() != null && rBean.getOrder().size() > 0) {
						List<OffLineOrderBean> order = rBean.getOrder();
						// Each removal is followed by j--, so the next pass reads the same index,
						// which now holds the following order; without it that order would be
						// skipped.
						for (int j = 0; j < order.size(); j++) {//工单
							OffLineOrderBean oBean = order.get(j);
							if (current_time >= oBean.getStartTime()
									&& current_time <= oBean.getMaxLateTime()) {
								
								// 如果点位id相等或者二维码相等
								if (Integer.parseInt(place_id) == oBean.getPlaceId() || qrcode.equals(oBean.getQr_code())) {
									// 计划ID是否等于传过来的Id ，如果传过来是某条巡检
									// 路线取出，其他的过滤
									if (oBean.isSavedInTempList()) {
										// 如果工单曾经保存过结果
										order.remove(j);// -----
														// 去掉这个已经保存过结果的工单
										j--;
									} else {
										// With no route requested, cur_route is set only once, to
										// the id of the route that holds the first kept order.
										// Later matches keep that value.
										if (Integer.parseInt(this.route_id) == -1) {
											if(bean.getCur_route()==-1){
												// 如果是-1的话表示全部工单都要取出
												// 如果传过来是扫描二维码,默认显示
												// 二维码所对应的路线
												bean.setCur_route(rBean.getId());
											}

											oBean.setRoute_name(rBean.getName());
											// number counts kept orders across all routes and is
											// stored as orderNmuber at the end.
											number++;
										} else {
											if (rBean.getId() != Integer
													.parseInt(this.route_id)) {
												// 如果这条巡检路线不等于指定的路线，则不显示
												order.remove(j);// -----
																// 去掉不是指定路线的工单
												j--;
											} else {
												oBean.setRoute_name(rBean.getName());
												number++;
											}
										}

									}
								} else {
									order.remove(j);// -----
													// 点位和二维码都不匹配的工单去掉
									j--;
								}

							}else{
								order.remove(j);// -----
												// 不满足时间条件的工单去掉
								j--;
							}
						}
						
					}
					// Runs for every route after its orders are filtered, so a route that had no
					// orders, or lost them all, is removed too, with i-- for the same reason as
					// j--.
					if(rBean==null || rBean.getOrder()==null || rBean.getOrder().size()==0){
						/**
						 * 去除没有工单的路线
						 */
						route.remove(i);
						i--;
					}

				}
			}
			bean.setOrderNmuber(number);
			return bean;
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
			throw new AppException(e.getMessage());
		}
	}
	
	public GetPlaceTaskDao(String place_id,String route_id,String qrcode){
		this.place_id = place_id;
		this.route_id = route_id;
		this.qrcode = qrcode;
	}
	
}
