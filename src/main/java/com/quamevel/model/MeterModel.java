/*
 * Meter-reading requests and helpers that turn house data keyed by floor into lists. Each request
 * method passes the caller's map to RetrofitClient or ServiceClient and composes the result with
 * DefaultTransform. getFloorList sorts the floor keys by number, getTotalFloor takes the last,
 * highest one, and getHouseList joins the houses of the selected floors.
 */
package com.quamevel.model;

import com.quamevel.bean.HouseBean;
import com.quamevel.bean.MeterBaseDataBean;
import com.quamevel.bean.MeterBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.model.service.ServiceClient;
import com.quamevel.support.network.RetrofitClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public class MeterModel {
    private static MeterModel meterModel;
    public static MeterModel getInstance() {
        if (meterModel == null) {
            meterModel = new MeterModel();
        }

        return meterModel;
    }

    private MeterModel() {

    }

    public Observable<MeterBean> getMeterBaseData(Map<String, String> params) {
        return RetrofitClient.getService().getMeterBaseData(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<List<MeterBean>> getMeterSearchData(Map<String, String> params) {
        return ServiceClient.getService().getMeterSearchData(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<List<MeterBaseDataBean>> getMeterNumber(Map<String, String> params) {
        return ServiceClient.getService().getMeterNumber(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<List<MeterBaseDataBean>> getOldMeterNumber(Map<String, String> params) {
        return RetrofitClient.getService().getOldMeterNumber(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<MeterBean> getMeterInfo(Map<String, String> params) {
        return ServiceClient.getService().getMeterInfo(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<String> saveMeterData(Map<String, String> params) {
        return ServiceClient.getService().saveMeterData(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<MeterBean> saveMeterCache(Map<String, String> params) {
        return RetrofitClient.getService().saveMeterCache(params)
                .compose(new DefaultTransform<>());
    }

    /**
     * Every key must be a whole number in text form, or the sort throws NumberFormatException.
     */
    public List<String> getFloorList(HashMap<String, ArrayList<HouseBean>> houseData) {
        List<String> floorList = new ArrayList<>();

        if (houseData == null || houseData.isEmpty()) {
            return floorList;
        }
        Set<String> keySet = houseData.keySet();
        for (String s : keySet) {
            floorList.add(s);
        }

        // 按楼层数值升序排列
        Collections.sort(floorList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // Compares by numeric value, not text: "10" against "2" gives 10 - 2 = 8, so "2"
                // comes first, whereas text order would put "10" first.
                return Integer.valueOf(lhs) - Integer.valueOf(rhs);
            }
        });

        return floorList;
    }

    /**
     * Expects the list from getFloorList, so the last element is the highest floor. Null or empty
     * gives "0".
     */
    public String getTotalFloor(List<String> floorList) {
        if (floorList == null || floorList.isEmpty()) {
            return "0";
        }
        int index = floorList.size() - 1;
        return floorList.get(index);
    }

    /**
     * Houses are added in the order floors appear in selFloors. Each selected floor must be a key
     * of mAllHouseData, or addAll receives null and throws.
     */
    public ArrayList<HouseBean> getHouseList(List<String> selFloors, HashMap<String, ArrayList<HouseBean>> mAllHouseData) {
        ArrayList<HouseBean> houseList = new ArrayList<>();

        if (selFloors == null || selFloors.isEmpty()) {
            return houseList;
        }

        for (String floor : selFloors) {
            houseList.addAll(mAllHouseData.get(floor));
        }

        return houseList;
    }
}
