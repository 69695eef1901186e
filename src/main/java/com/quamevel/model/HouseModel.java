/*
 * Passes house and resource requests to the service from ServiceClient.getService() and composes
 * each result with DefaultTransform, so callers get an Observable of the declared bean, string or
 * map type. The caller's parameter map is sent as given, with nothing added here. The single
 * instance is created lazily by getInstance, and the private constructor keeps other code from
 * making more.
 */
package com.quamevel.model;

import com.quamevel.bean.HouseMessageBean;
import com.quamevel.bean.HouseSourceBean;
import com.quamevel.bean.MeterHouseBean;
import com.quamevel.bean.ResourceSelBean;
import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.model.service.ServiceClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class HouseModel {
    /**
     * Stays null until the first getInstance call.
     */
    private static HouseModel houseModel;

    public static HouseModel getInstance() {
        if (houseModel == null) {
            houseModel = new HouseModel();
        }
        return houseModel;
    }

    private HouseModel() {
    }

    /**
     * 搜索房源
     */
    public Observable<List<HouseSourceBean>> searchResource(Map<String, String> param) {
        return ServiceClient.getService()
                .searchResource(param)
                .compose(new DefaultTransform<>());
    }

    /**
     * 小区预览
     */
    public Observable<LinkedHashMap<String, ArrayList<String>>> previewHouse(Map<String, String> param) {
        // The result is a LinkedHashMap, so it keeps insertion order, and each key maps to a list
        // of strings.
        return ServiceClient.getService()
                .previewHouse(param)
                .compose(new DefaultTransform<>());
    }

    /**
     * 小区认领
     */
    public Observable<String> addHouse(Map<String, String> param) {
        // Yields a plain string rather than a bean, as deleteHouseResource does.
        return ServiceClient.getService()
                .addHouse(param)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取表列表
     */
    public Observable<MeterHouseBean> getMeterHouseResource(Map<String, String> param) {
        return ServiceClient.getService()
                .getMeterHouseResource(param)
                .compose(new DefaultTransform<>());
    }

    /**
     * 获取房源相关信息
     */
    public Observable<HouseMessageBean> getHouseResource(HashMap<String, String> param) {
        return ServiceClient.getService()
                .getHouseResource(param)
                .compose(new DefaultTransform<>());
    }

    /**
     * Takes the same HashMap as getHouseResource but returns a list of ResourceTypeBean.
     * searchHouseResourceV3 has the same shape for the search call.
     */
    public Observable<List<ResourceTypeBean>> getHouseResourceV3(HashMap<String, String> param) {
        return ServiceClient.getService()
                .getHouseResourceV3(param)
                .compose(new DefaultTransform<>());
    }

    public Observable<List<ResourceTypeBean>> searchHouseResourceV3(HashMap<String, String> param) {
        return ServiceClient.getService()
                .searchHouseResourceV3(param)
                .compose(new DefaultTransform<>());
    }

    public Observable<String> deleteHouseResource(HashMap<String, String> param) {
        return ServiceClient.getService()
                .deleteHouseResource(param)
                .compose(new DefaultTransform<>());
    }

    /**
     * Declared to yield an ArrayList rather than a List, unlike the other list results here.
     */
    public Observable<ArrayList<ResourceSelBean>> getResourceSel(HashMap<String, String> param) {
        return ServiceClient.getService()
                .getResourceSel(param)
                .compose(new DefaultTransform<>());
    }



}
