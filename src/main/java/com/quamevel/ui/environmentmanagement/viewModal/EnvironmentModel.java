/*
 * Builds the request maps for the environment-management network calls, passes each map to the
 * shared Retrofit service, and returns the resulting RxJava Observable after composing it with
 * DefaultTransform. Every request carries the fixed appid plus the session id, which is read from
 * SettingUtility at call time, so a call made after the session changes sends the new id. One
 * instance is shared through getInstance, and the class keeps no other state. Nothing is sent
 * until a caller subscribes to the returned Observable.
 */
package com.quamevel.ui.environmentmanagement.viewModal;

import com.quamevel.bean.EvnAreaListBean;
import com.quamevel.bean.EvnPlaceInforBean;
import com.quamevel.bean.GeoBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.network.RetrofitClient;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

public class EnvironmentModel {

    private static EnvironmentModel model;

    /**
     * Creates the shared instance lazily on the first call and returns that same object on later
     * calls.
     */
    public static EnvironmentModel getInstance() {
        if (model == null)
            model = new EnvironmentModel();
        return model;
    }

    public Observable<ArrayList<EvnAreaListBean>> getAreaInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        return RetrofitClient.getService().getAreaInfo(map)
                .compose(new DefaultTransform<ArrayList<EvnAreaListBean>>());
    }

    /**
     * 个人考核、场所考核 保存标签
     */
    public Observable<ApiResult> saveNfcLabel(String toBindId, GeoBean geoBean,
                                              String code, String module) {
        HashMap map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("to_bind_id", toBindId);
        // geoBean is dereferenced without a null check here and in saveEvnPlaceInfo, so callers
        // must pass a location. The "" + prefix turns the coordinates, and also a null code or
        // module, into strings; a null becomes "null".
        map.put("longitude", "" + geoBean.getLon());
        map.put("latitude", "" + geoBean.getLat());
        map.put("nfc_code", "" + code);
        map.put("module", "" + module);
        return RetrofitClient.getService().saveModuleNfcLable(map).compose(new DefaultTransform<ApiResult>());
    }

    /**
     * 场所考核 获取场所信息
     */

    public Observable<EvnPlaceInforBean> getEvnPlaceInfo(String area_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("area_id", area_id);
        return RetrofitClient.getService().getEvnPlaceInfo(map).
                compose(new DefaultTransform<EvnPlaceInforBean>());
    }

    /**
     * 保存场所标签
     */
    public Observable<ApiResult> saveEvnPlaceInfo(String area_id, GeoBean geoBean, String code) {
        HashMap map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("area_id", area_id);
        map.put("longitude", "" + geoBean.getLon());
        map.put("latitude", "" + geoBean.getLat());
        map.put("nfc_code", "" + code);
        return RetrofitClient.getService().saveEvnPlace(map).compose(new DefaultTransform<ApiResult>());
    }

    /**
     * 保存 保洁员 标签
     */
    public Observable<ApiResult> saveEvnJob(int jobid, String communityId, String buildId, GeoBean geoBean) {
        HashMap map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("job_id", "" + jobid);
        // The build id is sent under the area_id key. A null geoBean sends empty coordinates
        // instead of failing.
        map.put("area_id", buildId);
        map.put("community_id", communityId);
        map.put("longitude", geoBean == null ? "" : ("" + geoBean.getLon()));
        map.put("latitude", geoBean == null ? "" : ("" + geoBean.getLat()));

        return RetrofitClient.getService().saveEvnJob(map).
                compose(new DefaultTransform<ApiResult>());
    }
}
