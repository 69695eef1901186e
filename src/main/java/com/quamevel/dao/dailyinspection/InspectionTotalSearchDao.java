/*
 * Fetches inspection totals for one community and route between a start and an end time. Gson maps
 * the whole response body, not just its data field, onto an InspectionListBean.
 */
package com.quamevel.dao.dailyinspection;

import com.quamevel.bean.InspectionListBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 巡检统计查询
 */


public class InspectionTotalSearchDao {

    /**
     * Query filters from the constructor; the ids are sent as decimal strings and the times
     * unchanged.
     */
    private int community_id;
    private int route_id;
    private String stime;
    private String etime;

    public InspectionTotalSearchDao(int community_id, int route_id, String stime, String etime) {
        this.community_id = community_id;
        this.route_id = route_id;
        this.stime = stime;
        this.etime = etime;
    }

    public InspectionListBean search() throws AppException {

        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("community_id", String.valueOf(community_id));
        params.put("route_id", String.valueOf(route_id));
        params.put("stime", stime);
        params.put("etime", etime);

        try {
            String response = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/inspect/total_search",
                    params);

            // The full JSON, including any ret and msg, is handed to Gson, so InspectionListBean
            // has to mirror the top-level shape; an empty body gives null.
            InspectionListBean listBean = new Gson().fromJson(response, InspectionListBean.class);

            return listBean;

        } catch (Exception e) {
            // Any failure, including malformed JSON, is logged and rethrown as an AppException
            // with only the message.
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }

}
