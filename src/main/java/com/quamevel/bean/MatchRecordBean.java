/*
 * Pairs a record name with a list of MatchRecordBlueBean; both are null until set, and the setter
 * keeps the caller's list rather than a copy.
 */
package com.quamevel.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchRecordBean implements Serializable {
    private String recordname;
    private ArrayList<MatchRecordBlueBean> list;

    public String getRecordname() {
        return recordname;
    }

    public void setRecordname(String recordname) {
        this.recordname = recordname;
    }

    public ArrayList<MatchRecordBlueBean> getList() {
        return list;
    }

    public void setList(ArrayList<MatchRecordBlueBean> list) {
        this.list = list;
    }
}
