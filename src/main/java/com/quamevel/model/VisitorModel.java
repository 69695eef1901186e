/*
 * Eagerly created singleton for visitor parking and temperature exception records. Every method
 * builds its own map with appid, the current session id and the row key it is given, then returns
 * the RetrofitClient Observable after DefaultTransform. getVisitorMessage and saveVisite both send
 * rid, the first to read the visitor details and the second to submit them. getTempUserinfo and
 * saveTempOwner both send row_id, and saveTempOwner adds temperature, remark and event type.
 */
package com.quamevel.model;

import com.quamevel.bean.RegistrationBean;
import com.quamevel.bean.VisitorMessageBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.network.RetrofitClient;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 访客停车
 */

public class VisitorModel {

    private static VisitorModel ourInstance = new VisitorModel();

    public static VisitorModel getInstance() {
        return ourInstance;
    }

    private VisitorModel() {
    }

    /**
     * 访客停车 信息获取
     *
     * @param rid
     */
    public Observable<VisitorMessageBean> getVisitorMessage(String rid) {
        Map<String, String> visitMap = new HashMap<>();
        visitMap.put("appid", "YOUR_APP_ID");
        visitMap.put("session_id", SettingUtility.getSessionId());
        // saveVisite sends these same three keys, so the read and the submit address one record by
        // the same rid.
        visitMap.put("rid", rid);
        return RetrofitClient.getService().getVisitorMessage(visitMap).compose(new DefaultTransform<>());
    }

    /**
     * 访客停车 提交
     *
     * @param rid
     */
    public Observable<ApiResult> saveVisite(String rid) {
        HashMap<String, String> saveVisiteMap = new HashMap<>();
        saveVisiteMap.put("appid", "YOUR_APP_ID");
        saveVisiteMap.put("session_id", SettingUtility.getSessionId());
        saveVisiteMap.put("rid", rid);
        return RetrofitClient.getService().saveVisite(saveVisiteMap).compose(new DefaultTransform<>());
    }


    /**
     * 获取异常查询列表
     */
    public Observable<RegistrationBean> getTempUserinfo(String rowId) {
        Map<String, String> visitMap = new HashMap<>();
        visitMap.put("appid", "YOUR_APP_ID");
        visitMap.put("session_id", SettingUtility.getSessionId());
        // The key here is row_id, not the rid used by the visitor calls.
        visitMap.put("row_id", rowId);
        return RetrofitClient.getService().getTempUserinfo(visitMap).compose(new DefaultTransform<>());
    }

    /**
     * 提交异常查询信息
     */
    public Observable<ApiResult> saveTempOwner(String rowId, String ownerTemperature, String desRemark, String eventType) {
        HashMap<String, String> exceptionMap = new HashMap<>();
        exceptionMap.put("appid", "YOUR_APP_ID");
        exceptionMap.put("session_id", SettingUtility.getSessionId());
        exceptionMap.put("row_id", rowId);
        // ownerTemperature is sent unchanged as text, and desRemark goes out under the key
        // "remark".
        exceptionMap.put("owner_temperature", ownerTemperature);
        exceptionMap.put("remark", desRemark);
        exceptionMap.put("event_type", eventType);
        return RetrofitClient.getService().saveTempOwner(exceptionMap).compose(new DefaultTransform<>());
    }
}
