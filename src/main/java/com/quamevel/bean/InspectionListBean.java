/*
 * Wraps a list of InspectionBean that starts empty, so getSize returns 0 before any data arrives.
 */
package com.quamevel.bean;

import java.util.ArrayList;
import java.util.List;

public class InspectionListBean {
    private List<InspectionBean> data=new ArrayList<>();
    public List<InspectionBean> getData() {
        return data;
    }

    public void setData(List<InspectionBean> data) {
        this.data = data;
    }

    public int getSize(){
        return data.size();
    }

    /**
     * Reads straight from the list, so a position outside 0 to getSize()-1 throws
     * IndexOutOfBoundsException.
     */
    public InspectionBean getItem(int position){
        return getData().get(position);
    }
}
