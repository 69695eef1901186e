/*
 * Posts the result of inspecting one site on a route, together with the device location when one
 * is known, and returns the server's msg text. The constructor takes all the request values.
 * save() builds the form, sends it with POST and reads only msg from the reply.
 */
package com.quamevel.dao.dailyinspection;

import com.quamevel.bean.GeoBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 巡检保存结果
 *
 */


public class InspectionSaveResultDao {

    /**
     * Holds the constructor's routeId and is sent as route_relation_id; route_site_id holds
     * locationId.
     */
    private int route_relation_id;
    private int route_site_id;
    private GeoBean bean;
    /**
     * Result payload passed through unchanged in the param field; its format is set by the caller.
     */
    private String param;

    public InspectionSaveResultDao(int routeId, int locationId, GeoBean bean, String param) {
        this.route_relation_id = routeId;
        this.route_site_id = locationId;
        this.bean = bean;
        this.param = param;
    }

    public String save() throws AppException {

        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("route_relation_id", String.valueOf(route_relation_id));
        params.put("route_site_id", String.valueOf(route_site_id));

        // Without a location, both coordinate keys are still sent, as empty strings, so the form
        // always carries longitude and latitude.
        if (bean != null) {
            params.put("longitude", String.valueOf(bean.getLon()));
            params.put("latitude", String.valueOf(bean.getLat()));
        } else {
            params.put("longitude", "");
            params.put("latitude", "");
        }

        // Device model string from AppConfig, sent with each result.
        params.put("model", AppConfig.MODEL);
        params.put("param", param);

        try {
            String response = HttpUtility.getInstance().executeNormalTask(HttpMethod.Post, "/v1/inspect/save_result",
                    params);

            JSONObject object = new JSONObject(response);

            // Only msg is read and ret is not inspected here; a missing msg yields an empty
            // string.
            return object.optString("msg");
        } catch (Exception e) {
            // Failures are logged and rethrown as an AppException that carries only the message.
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }


}
