/*
 * Maps string keys to lists of MatchRecordBlueBean; the JSONType annotation makes fastjson read
 * this class through MatchMainTypeAdapter instead of its default field mapping.
 */
package com.quamevel.bean;

import com.alibaba.fastjson.annotation.JSONType;
import com.quamevel.ui.BluetoothSetting.MatchMainTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

@JSONType(deserializer = MatchMainTypeAdapter.class)
public class MatchMainBean implements Serializable {
    private HashMap<String,ArrayList<MatchRecordBlueBean>> data;

    public HashMap<String,ArrayList<MatchRecordBlueBean>> getData() {
        return data;
    }

    public void setData(HashMap<String,ArrayList<MatchRecordBlueBean>> data) {
        this.data = data;
    }
}
