/*
 * Returns the cleaning job list, online from the job list endpoint or offline from cached offline
 * data. With a connection, Gson maps the whole response onto a TaskListBean. Without one, the
 * cached offline_data response is used only if its file was last modified on the current day, and
 * its data.jobs_list array becomes the bean's data. It returns null when there is no connection
 * and no cached data.
 */
package com.quamevel.dao.environment;

import android.text.TextUtils;

import com.quamevel.bean.TaskBean;
import com.quamevel.bean.TaskListBean;
import com.quamevel.support.error.AppException;
import com.quamevel.support.file.FileManager;
import com.quamevel.support.http.HttpMethod;
import com.quamevel.support.http.HttpUtility;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 环境管理保洁列表
 *
 */


public class JobListDao {

    public TaskListBean get() throws AppException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        try {
            // Connectivity alone picks the source; nothing here stores the online result for later
            // offline use.
            if (Utility.isConnected(GlobalContext.getInstance())) {
                String json = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/environment/job_list",
                        params);

                TaskListBean list = new Gson().fromJson(json, TaskListBean.class);

                return list;
            } else {

                // This reads the same cache key as CheckListDao, so one offline download serves
                // both lists.
                String cacheData = Utility.getCacheData("/v1/environment/offline_data");

                if (!TextUtils.isEmpty(cacheData)) {

                    // The day check uses the cache file's last-modified time, not any time stored
                    // inside the JSON.
                    File file = FileManager.getTempFile("/v1/environment/offline_data");

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(file.lastModified());

                    Calendar today = Calendar.getInstance();

                    boolean isSameDay = TimeUtility.isSameDay(today, calendar);

                    // A file written on an earlier calendar day is refused, even if it is only
                    // minutes old, such as one saved at 23:59 and read at 00:01.
                    if (!isSameDay) {
                        throw new AppException("请在离线中重新下载环境管理的数据");
                    }

                    JSONObject rootObj = new JSONObject(cacheData);

                    JSONObject dataObj = rootObj.optJSONObject("data");

                    // jobs_list is read from data; if data is missing, dataObj is null and the
                    // call throws into the catch below.
                    String data = dataObj.optString("jobs_list");

                    // The TypeToken subclass keeps the generic list type, so Gson builds TaskBean
                    // elements rather than plain maps.
                    ArrayList<TaskBean> taskBeans = new Gson().fromJson(data, new TypeToken<ArrayList<TaskBean>>() {}.getType());

                    TaskListBean listBean = new TaskListBean();
                    listBean.setData(taskBeans);

                    return listBean;
                } else {
                    // With no connection and no cache, null is returned instead of an exception,
                    // so callers have to check for it.
                    return null;
                }
            }
        } catch (Exception e) {
            // Here failures are rethrown without logging; the message is kept but the original
            // exception is not.
            throw new AppException(e.getMessage());
        }
    }

}
