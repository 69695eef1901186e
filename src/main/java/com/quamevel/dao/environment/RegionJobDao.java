/*
 * Fetches the task list for one area: get() sends the stored area id with the app id and current
 * session id as a GET query, then maps the whole JSON reply onto a TaskListBean with Gson.
 */
package com.quamevel.dao.environment;

import com.quamevel.bean.TaskListBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取每块区域对应的列表
 */

public class RegionJobDao {
//    /v1/environment/region_job?session_id=x&appid=z&area_id=1001

    private String area_id;

    public RegionJobDao(String area_id) {
        this.area_id = area_id;
    }

    /**
     * A failure in either the request or the Gson mapping is rethrown as an AppException that
     * carries only the original message. The reply's ret field is not checked, so an error reply
     * still comes back as a bean.
     */
    public TaskListBean get() throws AppException {

        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("area_id", area_id);

        try {
            String httpResult = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/environment/region_job", map);
            return new Gson().fromJson(httpResult, TaskListBean.class);
        } catch (Exception e) {
            throw new AppException(e.getMessage());
        }
    }
}
