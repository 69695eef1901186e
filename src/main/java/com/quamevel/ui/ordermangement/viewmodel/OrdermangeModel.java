/*
 * Builds the request parameter maps for place lookups, coordinate and NFC label saves, and
 * inspection-task queries, then hands each map to the Retrofit service from RetrofitClient. Each
 * result is returned as an RxJava Observable reshaped by DefaultTransform. Every method starts its
 * map with the same appid constant and the session id from SettingUtility, then adds its own keys.
 * The class keeps no state apart from its shared instance.
 */
package com.quamevel.ui.ordermangement.viewmodel;

import com.quamevel.bean.GeoBean;
import com.quamevel.bean.NFCModuleBean;
import com.quamevel.bean.PlaceInforBean;
import com.quamevel.bean.PlaceListBean;
import com.quamevel.bean.WorkOrderBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.ApiResult;
import com.quamevel.support.network.RetrofitClient;
import com.quamevel.support.settinghelper.SettingUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class OrdermangeModel {
    /**
     * Sent as the "appid" parameter on every request built in this class.
     */
    private static final String DEVICEID = "YOUR_APP_ID";

    private static OrdermangeModel model;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static OrdermangeModel getInstance() {
        if (model == null) {
            model = new OrdermangeModel();
        }
        return model;
    }

    /**
     * Calls the same getLocationDetails endpoint as the two-argument method below; the only
     * difference is that no qr_code key is sent.
     */
    public Observable<PlaceInforBean> getLocationInfo(String placeId) {
        Map<String, String> infoParam = new HashMap<>();
        infoParam.put("appid", DEVICEID);
        // The session id is fetched on each call rather than kept in a field, so each request
        // carries the value current at that moment.
        infoParam.put("session_id", SettingUtility.getSessionId());
        infoParam.put("place_id", placeId);
        return RetrofitClient.getService()
                .getLocationDetails(infoParam)
                .compose(new DefaultTransform<PlaceInforBean>());
    }

    public Observable<PlaceInforBean> getLocationDetails(String placeId, String qrCode) {
        Map<String, String> infoParam = new HashMap<>();
        infoParam.put("appid", DEVICEID);
        infoParam.put("session_id", SettingUtility.getSessionId());
        infoParam.put("place_id", placeId);
        infoParam.put("qr_code", qrCode);
        return RetrofitClient.getService()
                .getLocationDetails(infoParam)
                .compose(new DefaultTransform<PlaceInforBean>());
    }

    /**
     * Builds the same two-key map as getPlaceInfo but calls a different service method,
     * getPlaceList.
     */
    public Observable<ArrayList<PlaceListBean>> getPlaceList() {
        Map<String, String> infoParam = new HashMap<>();
        infoParam.put("appid", DEVICEID);
        infoParam.put("session_id", SettingUtility.getSessionId());
        return RetrofitClient.getService()
                .getPlaceList(infoParam)
                .compose(new DefaultTransform<ArrayList<PlaceListBean>>());
    }

    public Observable<ApiResult> postCoordinateEntry(String placeId, GeoBean bean, String
            qrcode) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", DEVICEID);
        hashMap.put("session_id", SettingUtility.getSessionId());
        hashMap.put("place_id", placeId);
        // The numbers become strings by concatenation with "". For qrcode, + "" turns a null
        // argument into the text "null" instead of leaving the key out.
        hashMap.put("longitude", bean.getLon() + "");
        hashMap.put("latitude", bean.getLat() + "");
        hashMap.put("qr_code", qrcode + "");
        return RetrofitClient.getService()
                .postCoordinateEntry(hashMap)
                .compose(new DefaultTransform<ApiResult>());
    }

    public Observable<ArrayList<PlaceListBean>> getPlaceInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", DEVICEID);
        hashMap.put("session_id", SettingUtility.getSessionId());
        return RetrofitClient.getService()
                .getPlaceInfo(hashMap)
                .compose(new DefaultTransform<ArrayList<PlaceListBean>>());
    }

    /**
     * Same map shape as postCoordinateEntry, except the tag goes under nfc_code and the service
     * method is saveNfcLable.
     */
    public Observable<ApiResult> saveNfcLabel(String placeId, GeoBean geoBean, String nfcCode) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", DEVICEID);
        hashMap.put("session_id", SettingUtility.getSessionId());
        hashMap.put("place_id", placeId);
        hashMap.put("longitude", geoBean.getLon() + "");
        hashMap.put("latitude", geoBean.getLat() + "");
        hashMap.put("nfc_code", nfcCode + "");
        return RetrofitClient.getService()
                .saveNfcLable(hashMap)
                .compose(new DefaultTransform<ApiResult>());
    }

    /**
     * The argument is sent under the nfc_code key, the same key searchNfc uses, but this call
     * returns a WorkOrderBean.
     */
    public Observable<WorkOrderBean> getInspectTaskByNfc(String task_dao_id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", DEVICEID);
        hashMap.put("session_id", SettingUtility.getSessionId());
        hashMap.put("nfc_code", task_dao_id);
        return RetrofitClient.getService()
                .getInspectTaskByNfc(hashMap)
                .compose(new DefaultTransform<WorkOrderBean>());
    }

    public Observable<WorkOrderBean> getPlaceTaskDao(String placeId, String user_id, String
            qr_code) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", DEVICEID);
        hashMap.put("session_id", SettingUtility.getSessionId());
        hashMap.put("place_id", placeId);
        hashMap.put("qr_code", qr_code);
        // A fixed value of "1" is sent under flag on every call; only place_id and qr_code vary.
        hashMap.put("flag", "1");
        return RetrofitClient.getService()
                .getPlaceTaskDao(hashMap)
                .compose(new DefaultTransform<WorkOrderBean>());
    }

    /**
     * Sends the same three keys as getInspectTaskByNfc but calls the searchNfc endpoint and
     * returns an NFCModuleBean.
     */
    public Observable<NFCModuleBean> searchNfc(String nfcCode) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", DEVICEID);
        hashMap.put("session_id", SettingUtility.getSessionId());
        hashMap.put("nfc_code", nfcCode);
        return RetrofitClient.getService()
                .searchNfc(hashMap)
                .compose(new DefaultTransform<NFCModuleBean>());
    }
}
