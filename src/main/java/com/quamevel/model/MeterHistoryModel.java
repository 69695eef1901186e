/*
 * Recent meter-reading history, stored as a Gson JSON array under the PATH key. saveHistory reads
 * the list, drops entries for the same house location, appends the new one and writes it back, so
 * the newest entry is last and each location appears once. getCommIds and getFilterHistoryData
 * narrow the history to the communities whose ids are given.
 */
package com.quamevel.model;

import android.text.TextUtils;

import com.quamevel.bean.MeterHistoryBean;
import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.support.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class MeterHistoryModel {
    private static MeterHistoryModel meterHistoryModel;
    public static MeterHistoryModel getInstance() {
        if (meterHistoryModel == null) {
            meterHistoryModel = new MeterHistoryModel();
        }

        return meterHistoryModel;
    }

    /**
     * The key is the class's toString, "class com.quamevel.model.MeterHistoryModel", so renaming or
     * moving the class orphans any stored history.
     */
    private static final String PATH = MeterHistoryModel.class + "";

    private MeterHistoryModel() {

    }

    /**
     * Matching is by house location alone. For example, with A, B, C stored, saving a new B gives
     * A, C, B. Entries and data must have a non-null house location.
     */
    public void saveHistory(MeterHistoryBean data) {
        ArrayList<MeterHistoryBean> list = getHistoryData();
        if (isExsitBean(data, list)) {
            removeHistory(data, list);
            list.add(data);
        } else {
            list.add(data);
        }

        saveHistoryList(list);
    }

    /**
     * Removes every entry with the same house location. The i-- makes the next pass look again at
     * the element that shifted into slot i.
     */
    public void removeHistory(MeterHistoryBean data, ArrayList<MeterHistoryBean> list) {
        for (int i = 0; i < list.size(); i++) {
            MeterHistoryBean bean = list.get(i);
            if (bean.getHouseLocation().equals(data.getHouseLocation())) {
                list.remove(bean);
                i--;
            }
        }
    }

    private boolean isExsitBean(MeterHistoryBean data, ArrayList<MeterHistoryBean> list) {
        for (MeterHistoryBean bean : list) {
            if (bean.getHouseLocation().equals(data.getHouseLocation())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new empty list when nothing is cached, so callers can add to it directly.
     */
    public ArrayList<MeterHistoryBean> getHistoryData() {
        String content = Utility.getCacheData(PATH);

        ArrayList<MeterHistoryBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            list = gson.fromJson(content, new TypeToken<ArrayList<MeterHistoryBean>>(){}.getType());
        }

        return list;
    }

    public void saveHistoryList(ArrayList<MeterHistoryBean> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        Utility.saveCacheData(PATH, json);
    }

    public ArrayList<String> getCommIds(ArrayList<ResourceTypeBean> resourceTypeList) {
        ArrayList<String> commIds = new ArrayList<>();
        for (ResourceTypeBean bean : resourceTypeList) {
            // Each rid becomes its text form, e.g. 12 becomes "12", for the contains check in
            // getFilterHistoryData.
            commIds.add(bean.getRid() + "");
        }

        return commIds;
    }

    /**
     * Removes entries from the passed list in place and returns it, keeping only those whose cid
     * is in commIds. A null or empty history gives a new empty list. commIds must not be null.
     */
    public ArrayList<MeterHistoryBean> getFilterHistoryData(ArrayList<MeterHistoryBean> history, ArrayList<String> commIds) {
        if (history == null || history.isEmpty()) {
            return new ArrayList<>();
        }

        for (int i = 0; i < history.size(); i++) {
            MeterHistoryBean bean = history.get(i);
            if (!commIds.contains(bean.getCid())) {
                history.remove(bean);
                i--;
            }
        }

        return history;
    }
}
