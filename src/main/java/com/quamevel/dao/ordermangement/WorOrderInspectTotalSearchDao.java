/*
 * Fetches inspection statistics for a community, route and time range from total_search. It maps
 * the whole response into WorOrdInspStatListBean and returns it as parsed, whatever status the
 * bean carries. The raw response is logged before parsing, and failures are logged and rewrapped
 * as an AppException.
 */
package com.quamevel.dao.ordermangement;

import com.quamevel.bean.WorOrdInspStatListBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 巡检统计数据查询
 * 
 */
public class WorOrderInspectTotalSearchDao {
	private String community_id;
	private String route_id;
	private String stime;
	private String etime;

	public WorOrderInspectTotalSearchDao(String community_id, String route_id, String stime, String etime) {
		super();
		this.community_id = community_id;
		this.route_id = route_id;
		this.stime = stime;
		this.etime = etime;
	}

	public WorOrdInspStatListBean search() throws AppException {
		Map<String, String> param = new HashMap<String, String>();
		param.put("appid", "YOUR_APP_ID");
		param.put("session_id", SettingUtility.getSessionId());
		param.put("community_id", String.valueOf(this.community_id));
		// route_id is sent under the key plan_id, and String.valueOf turns null fields into the
		// text "null".
		param.put("plan_id", String.valueOf(this.route_id));
		param.put("stime", this.stime);
		param.put("etime", this.etime);

		try {
			String info = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v2/inspect/total_search",
					param);
			// Writes the entire response body through AppLogger's error channel on every call.
			AppLogger.e("数据------------>"+info);
			Gson gson = new Gson();
			WorOrdInspStatListBean bean = gson.fromJson(info, WorOrdInspStatListBean.class);

			return bean;
		} catch (Exception e) {
			AppLogger.e(e.getMessage());
			throw new AppException(e.getMessage());
		}
	}

}
