/*
 * Runs a detail search for inspections in one community and route over a time range for a user
 * name, and groups the results by the keys of the response's data object. Each key maps to a JSON
 * array whose elements are parsed one by one into InspectionBean objects. The groups come back in
 * a TreeMap ordered by key string, and any failure is logged and rethrown as an AppException.
 */
package com.quamevel.dao.dailyinspection;

import com.quamevel.bean.InspectionBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 巡检详细查询
 */

public class InspectDetailSearchDao {

    /**
     * Filter values stored by the constructor and sent by search() as query parameters; the two
     * ids go out as decimal strings.
     */
    private int community_id;
    private int route_id;
    private String stime;
    private String etime;
    private String user_name;

    public InspectDetailSearchDao(int community_id, int route_id, String stime,
                                  String etime, String user_name) {
        this.community_id = community_id;
        this.route_id = route_id;
        this.stime = stime;
        this.etime = etime;
        this.user_name = user_name;
    }

    public TreeMap<String, ArrayList<InspectionBean>> search() throws AppException {

        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("community_id", String.valueOf(community_id));
        params.put("route_id", route_id + "");
        params.put("stime", stime);
        params.put("etime", etime);
        params.put("user_name", user_name);

        try {
            String response = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/inspect/detail_search", params);

            JSONObject rootObj = new JSONObject(response);

            // If data is absent or not an object, this is null and the keys() call below throws,
            // which ends in the catch as an AppException.
            JSONObject dataObj = rootObj.optJSONObject("data");

            @SuppressWarnings("unchecked")
            Iterator<String> iterator = dataObj.keys();

            // TreeMap sorts keys as strings, so "10" comes before "9"; callers see this order, not
            // the order of the server's object.
            TreeMap<String, ArrayList<InspectionBean>> treeMap = new TreeMap<String, ArrayList<InspectionBean>>();

            while (iterator.hasNext()) {

                String num = iterator.next().toString();

                JSONArray jsonArray = dataObj.optJSONArray(num);
                // Keys whose value is not an array, or is an empty array, are left out of the map
                // rather than mapped to an empty list.
                if (jsonArray == null || jsonArray.length() == 0)
                    continue;

                ArrayList<InspectionBean> list = new ArrayList<InspectionBean>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is read as a string and parsed by Gson into its own bean, so
                    // the list keeps the array's order.
                    String data = jsonArray.getString(i);

                    InspectionBean inspectionBean = new Gson().fromJson(
                            data, InspectionBean.class);

                    list.add(inspectionBean);
                }

                treeMap.put(num, list);
            }


            return treeMap;

        } catch (Exception e) {
            // Every failure is logged and rethrown; the caller gets only the message text, not the
            // original exception.
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }

}
