/*
 * Requests for the main screen: notice counts, reminders, module saving and the to-do list. Each
 * request is built from a parameter map and composed with DefaultTransform, and some go through
 * RetrofitClient while others go through ServiceClient. filterFavors is a local helper that
 * LoginModel uses to trim favorite shortcut ids against the user's access codes before they are
 * stored.
 */
package com.quamevel.model;

import com.quamevel.bean.AccountBean;
import com.quamevel.bean.ToDoBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.model.service.ServiceClient;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.network.RetrofitClient;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class MainModel {
    private static MainModel ourInstance = new MainModel();

    public static MainModel getInstance() {
        return ourInstance;
    }

    private MainModel() {
    }

    /**
     * Builds the same request as LoginModel.getNoticeNum, using the session id stored now.
     */
    public Observable<AccountBean> getNoticeNum() {
        Map<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        return RetrofitClient.getService().getNoticeNum(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<HashMap<String, String>> getRemindList(HashMap<String, String> params) {
        return ServiceClient.getService().getRemindList(params).compose(new DefaultTransform<>());
    }

    public Observable<String> setRemindState(HashMap<String, String> remindParams) {
        return ServiceClient.getService().setRemindState(remindParams)
                .compose(new DefaultTransform<>());
    }

    public Observable<ApiResult> saveModule(HashMap<String, String> saveParams) {
        return RetrofitClient.getService().saveModule(saveParams)
                .compose(new DefaultTransform<>());
    }

    public Observable<List<ToDoBean>> getToDoList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        return RetrofitClient.getService().getToDoList(params).compose(new DefaultTransform<>());
    }

    /**
     * 移除没有对应权限或已停用的快捷方式
     */
    public ArrayList<String> filterFavors(ArrayList<String> access, ArrayList<String> favors) {
        // Works on the favors list in place and returns that same list. When access or favors is
        // null or empty, the list comes back unchanged, so no id is removed at all.
        if (access == null || access.isEmpty()
                || favors == null || favors.isEmpty()) {
            return favors;
        }

        if (!access.contains("pm_1_5_7_0")) {
            if (favors.contains("pm_1_5_7a")) {
                favors.remove("pm_1_5_7a");
            }
        }

        if (!access.contains("pm_1_5_7_1")) {
            if (favors.contains("pm_1_5_7d")) {
                favors.remove("pm_1_5_7d");
            }
        }

        // These three ids are removed whatever access holds, as long as access is non-empty.
        if (favors.contains("dv_0_2_2c")) {
            favors.remove("dv_0_2_2c");
        }
        if (favors.contains("dv_0_2_2d")) {
            favors.remove("dv_0_2_2d");
        }
        if (favors.contains("dv_0_2_2a")) {
            favors.remove("dv_0_2_2a");
        }

        // With the earlier check, "pm_1_5_7a" survives only if access holds both "pm_1_5_7_0" and
        // "pm_1_5_7_0_0". If access has only the first, it is removed here.
        if (!access.contains("pm_1_5_7_0_0")) {
            if (favors.contains("pm_1_5_7a")) {
                favors.remove("pm_1_5_7a");
            }
        }

        // Likewise "pm_1_5_7d" needs both "pm_1_5_7_1" and "pm_1_5_7_1_4" in access.
        if (!access.contains("pm_1_5_7_1_4")) {
            if (favors.contains("pm_1_5_7d")) {
                favors.remove("pm_1_5_7d");
            }
        }

        return favors;
    }
}
