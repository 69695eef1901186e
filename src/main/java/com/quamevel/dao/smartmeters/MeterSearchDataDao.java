/*
 * Searches meter-reading data with a GET request and parses the whole response into a
 * MeterListBean. The filters are category, type, meter number, house name, a start and end time,
 * and location. They are fixed at construction, and each get sends them with the current session
 * id and a count of 20.
 */
package com.quamevel.dao.smartmeters;

import com.quamevel.bean.MeterListBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 角色: 实现搜索抄表数据信息逻辑
 */
public class MeterSearchDataDao {
    private String category_id;
    private String type;
    private String stime;
    private String etime;
    private String number;
    private String location;
    private String house_name;

    /**
     * The parameter order is category, type, number, house name, start time, end time, location,
     * which differs from the field order. Since all seven are Strings, the compiler cannot catch a
     * swapped argument such as stime and etime.
     */
    public MeterSearchDataDao(String category_id, String type, String number, String house_name,
                              String stime, String etime, String location) {
        this.category_id = category_id;
        this.type = type;
        this.number = number;
        this.house_name = house_name;
        this.stime = stime;
        this.etime = etime;
        this.location = location;
    }

    public MeterListBean get() throws AppException {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("category_id", category_id);
        params.put("type", type);
        params.put("number", number);
        params.put("house_name", house_name);
        params.put("stime", stime);
        params.put("etime", etime);
        params.put("location", location);
        // Every search asks for the same count of 20, and no constructor value changes it.
        params.put("count", "20");

        try {
            String jsonString = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Get,
                    "/v1/meter/search_data",
                    params);

            // The top-level body is mapped directly, so MeterListBean must match the full response
            // and not a data member.
            return new Gson().fromJson(jsonString, MeterListBean.class);

        } catch (Exception e) {
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }

}
