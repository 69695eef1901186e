/*
 * Requests the meter list for a community, category and type with a GET request. The whole
 * response body is parsed into a MeterBaseListBean, not just a data member.
 */
package com.quamevel.dao.smartmeters;

import com.quamevel.bean.MeterBaseListBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表数据
 */

public class MeterNumberDao {

    private String category_id;
    private String community_id;
    private String type;

    /**
     * The argument order is community, category, type, which differs from the field declaration
     * order. Because all are Strings, swapping the first two sends each id under the other's key
     * without any compile error.
     */
    public MeterNumberDao(String community_id, String category_id, String type) {
        this.category_id = category_id;
        this.community_id = community_id;
        this.type = type;
    }

    public MeterBaseListBean get() throws AppException {

        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("community_id", community_id);
        params.put("category_id", category_id);
        params.put("type", type);

        try {

            String jsonString = HttpUtility.getInstance().executeNormalTask(
                    HttpMethod.Get,
                    "v1/meter/meter_number",
                    params);

            // Unlike the single-meter lookups, no JSONObject unwrapping happens here.
            // MeterBaseListBean must therefore mirror the top-level response shape.
            return new Gson().fromJson(jsonString, MeterBaseListBean.class);

        } catch (Exception e) {
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }
}
