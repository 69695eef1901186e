/*
 * Wraps one ArrayList of ParamLocalBean entries; the list is null until setParamBeanList is
 * called, and unlike ParamLocalBean this wrapper is not Serializable.
 */
package com.quamevel.bean;

import java.util.ArrayList;

public class ParamListBean{


    private ArrayList<ParamLocalBean> paramBeanList;

    public ArrayList<ParamLocalBean> getParamBeanList() {
        return paramBeanList;
    }

    public void setParamBeanList(ArrayList<ParamLocalBean> paramBeanList) {
        this.paramBeanList = paramBeanList;
    }
}
