/*
 * Groups the order lists of three NFC modules: WorkOrderBean under om, EnvNfcOrderBean under em
 * and DeviceNfcOrderBean under pm. Each list starts null, and each getter returns the stored list
 * itself, so callers should check for null before use.
 */
package com.quamevel.bean;

import java.util.ArrayList;

public class NFCModuleBean {
    /* 工单模块 */
    private ArrayList<WorkOrderBean> om;
    /* 环境监测模块 */
    private ArrayList<EnvNfcOrderBean> em;
    /* 设备巡检模块 */
    private ArrayList<DeviceNfcOrderBean> pm;

    /************************** 函 数 ****************************/
    public ArrayList<WorkOrderBean> getOm() {
        return om;
    }

    public void setOm(ArrayList<WorkOrderBean> om) {
        this.om = om;
    }

    public ArrayList<EnvNfcOrderBean> getEm() {
        return em;
    }

    public void setEm(ArrayList<EnvNfcOrderBean> em) {
        this.em = em;
    }

    public ArrayList<DeviceNfcOrderBean> getPm() {
        return pm;
    }

    public void setPm(ArrayList<DeviceNfcOrderBean> pm) {
        this.pm = pm;
    }
}
