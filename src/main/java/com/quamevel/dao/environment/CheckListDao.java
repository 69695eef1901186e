/*
 * Returns the hygiene check list, either online from the check list endpoint or offline from
 * cached offline data. With a connection, Gson maps the whole response onto a TaskListBean.
 * Without one, the cached offline_data response is used only if its file was last modified on the
 * current day, and its data.checks_list array becomes the bean's data. It returns null when there
 * is no connection and no cached data.
 */
package com.quamevel.dao.environment;

import android.text.TextUtils;

import com.quamevel.bean.TaskBean;
import com.quamevel.bean.TaskListBean;
import com.quamevel.support.debug.AppLogger;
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
 * 卫生检查列表
 *
 */


public class CheckListDao {

    public TaskListBean get() throws AppException {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        try {

            // Connectivity alone picks the source; the online branch neither reads nor writes the
            // cache.
            if (Utility.isConnected(GlobalContext.getInstance())) {

                String json = HttpUtility.getInstance().executeNormalTask(HttpMethod.Get, "/v1/environment/check_list",
                        params);

                TaskListBean list = new Gson().fromJson(json, TaskListBean.class);

                return list;
            } else {
                // The cache key is the offline data endpoint path, the same key JobListDao reads
                // for its jobs list.
                String cacheData = Utility.getCacheData("/v1/environment/offline_data");

                if (!TextUtils.isEmpty(cacheData)) {

                    // Freshness is judged from the cache file's last-modified time, not from any
                    // time inside the cached JSON.
                    File file = FileManager.getTempFile("/v1/environment/offline_data");

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(file.lastModified());

                    Calendar today = Calendar.getInstance();

                    boolean isSameDay = TimeUtility.isSameDay(today, calendar);

                    // Data from an earlier calendar day is refused with a request to download the
                    // offline data again; a file saved yesterday at 23:59 is rejected at 00:01
                    // today.
                    if (!isSameDay) {
                        throw new AppException("请在离线中重新下载环境管理的数据");
                    }

                    JSONObject rootObj = new JSONObject(cacheData);

                    JSONObject dataObj = rootObj.optJSONObject("data");

                    // checks_list is taken from data; the same cache also holds jobs_list, which
                    // JobListDao reads.
                    String data = dataObj.optString("checks_list");

                    // The anonymous TypeToken subclass carries the generic ArrayList<TaskBean>
                    // type, which a plain class literal cannot express.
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
            // The stale-data AppException is caught here too, logged and wrapped again with the
            // same message.
            AppLogger.e(e.getMessage());
            throw new AppException(e.getMessage());
        }
    }

}
