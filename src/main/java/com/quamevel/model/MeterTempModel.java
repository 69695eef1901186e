/*
 * Per-account offline store for utility meter readings, kept as a JSON object {"data": [...]}
 * under a key made from the signed-in account. Entries are matched on fee type, community name,
 * meter category name and meter number together. dateToJson writes that object by hand with
 * org.json, and getCacheList reads it back through Gson into MeterListBean, so both sides must
 * agree on the "data" field and its member names.
 */
package com.quamevel.model;

import android.text.TextUtils;

import com.quamevel.bean.MeterBean;
import com.quamevel.bean.MeterListBean;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * MeterTempModel 生活抄表的脱机缓存设计
 */

public class MeterTempModel {
    /**
     * Cache key of the account signed in now. For example, account "u1" gives "meter_offline_u1".
     */
    private static String meterPath() {
        return "meter_offline_" + SettingUtility.getAccount();
    }

    private static MeterTempModel meterTempModel;
    public static MeterTempModel getInstance() {
        if (meterTempModel == null) {
            meterTempModel = new MeterTempModel();
        }
        return meterTempModel;
    }

    private MeterTempModel() {

    }

    /**
     * Replaces the stored reading for the same meter and appends the new one at the end, then
     * writes the whole list. The four compared getters on stored beans must not return null.
     */
    public void saveMeterData(MeterBean data) {
        List<MeterBean> cacheList = getCacheList();
        for (int i = 0; i < cacheList.size(); i++) {
            MeterBean bean = cacheList.get(i);

            boolean boo1 = bean.getFee_type().equals(data.getFee_type());
            boolean boo2 = bean.getCommunity_name().equals(data.getCommunity_name());
            boolean boo3 = bean.getMeter_category_name().equals(data.getMeter_category_name());
            boolean boo4 = bean.getMeter_number().equals(data.getMeter_number());

            if (boo1 && boo2 && boo3 && boo4) {
                cacheList.remove(i);
            }
        }

        cacheList.add(data);
        saveMeterDatas(cacheList);
    }

    public void saveMeterDatas(List<MeterBean> datas) {
        String jsonData = dateToJson(datas);
        Utility.saveCacheData(meterPath(), jsonData);
    }

    /**
     * Returns the list without the matching reading but does not write it. The caller persists it
     * with saveMeterDatas.
     */
    public List<MeterBean> removeMeterData(MeterBean data) {
        List<MeterBean> cacheList = getCacheList();
        for (int i = 0; i < cacheList.size(); i++) {
            MeterBean bean = cacheList.get(i);

            boolean boo1 = bean.getFee_type().equals(data.getFee_type());
            boolean boo2 = bean.getCommunity_name().equals(data.getCommunity_name());
            boolean boo3 = bean.getMeter_category_name().equals(data.getMeter_category_name());
            boolean boo4 = bean.getMeter_number().equals(data.getMeter_number());

            if (boo1 && boo2 && boo3 && boo4) {
                cacheList.remove(i);
            }
        }

        return cacheList;
    }

    /**
     * Reads the key of the account signed in now, so readings saved under another account are not
     * seen.
     */
    public List<MeterBean> getCacheList() {
        String cacheString = Utility.getCacheData(meterPath());

        if (TextUtils.isEmpty(cacheString)) {
            return new ArrayList<>();
        }

        Gson gson = new Gson();
        MeterListBean meterListBean = gson.fromJson(cacheString, MeterListBean.class);

        return meterListBean.getData();
    }

    public void clearCache() {
        Utility.saveCacheData(meterPath(), "");
    }

    /**
     * Only the seven fields named below are written, so any other MeterBean field is gone after a
     * save and reload. A null or empty list gives "{}".
     */
    private String dateToJson(List<MeterBean> data) {
        JSONObject mJsonObject = new JSONObject();

        if(data == null || data.size() == 0){
            return  mJsonObject.toString();
        }

        JSONArray tempJsonArray = new JSONArray();
        try {
            for(int i = 0; i < data.size(); i++){
                MeterBean bean  = data.get(i);

                JSONObject fixTypeJsonObject = new JSONObject();
                fixTypeJsonObject.put("fee_type", bean.getFee_type());
                fixTypeJsonObject.put("meter_category_name", bean.getMeter_category_name());
                fixTypeJsonObject.put("community_name", bean.getCommunity_name());
                fixTypeJsonObject.put("meter_number", bean.getMeter_number());
                fixTypeJsonObject.put("current_date", bean.getCurrent_date());
                fixTypeJsonObject.put("current_data", bean.getCurrent_data());
                fixTypeJsonObject.put("current_remark", bean.getCurrent_remark());

                tempJsonArray.put(fixTypeJsonObject);
            }
            mJsonObject.put("data", tempJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mJsonObject.toString();
    }
}
