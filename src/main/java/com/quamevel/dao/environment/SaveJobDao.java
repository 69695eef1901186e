/*
 * Submits a whole job by posting a job id together with its area and community ids and an optional
 * location. save() returns the server's msg on success. It raises an AppException when ret is
 * nonzero or when the request or JSON parsing fails.
 */
package com.quamevel.dao.environment;

import com.quamevel.bean.GeoBean;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 最外层保存提交
 */

public class SaveJobDao {
//    HTTP Method: POST
//    param: session_id, appid
//    保存任务
//    URI: /v1/environment/save_job
//    params:
//    job_id
//    area_id
//    community_id
//    longitude
//    latitude

//    job_id: int类型(上传图片接口返回值)
//    area_id: int类型(巡检区域)
//    community_id: int类型(巡检小区)
//    longitude
//    latitude

    private int job_id;
    private String area_id;
    private String community_id;
    private GeoBean geoBean;

    /**
     * The arguments come in the order job id, community id, area id. Community comes before area
     * here, which is the reverse of the field order and of the map built in save().
     */
    public SaveJobDao(int job_id, String community_id, String area_id, GeoBean geoBean) {
        this.job_id = job_id;
        this.community_id = community_id;
        this.area_id = area_id;
        this.geoBean = geoBean;
    }

    public String save() throws AppException {

        Map map = new HashMap<String, String>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());

        // The job id is sent as decimal text; for example, 7 becomes "7". The area and community
        // ids are already Strings and pass through as given.
        map.put("job_id", job_id + "");
        map.put("area_id", area_id);
        map.put("community_id", community_id);
        // With no GeoBean, both coordinates are sent as empty strings.
        map.put("longitude", geoBean == null ? "" : geoBean.getLon() + "");
        map.put("latitude", geoBean == null ? "" : geoBean.getLat() + "");

        try {
            String httpResult = HttpUtility.getInstance().executeNormalTask(HttpMethod.Post, "/v1/environment/save_job", map);
            JSONObject jsonObject = new JSONObject(httpResult);
            // A missing ret reads as 0 through optInt and is treated as success. Any other value
            // turns msg into the exception text.
            if (jsonObject.optInt("ret") != 0) {
                throw new AppException(jsonObject.optString("msg"));
            }
            return jsonObject.optString("msg");
        } catch (Exception e) {
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }
}
