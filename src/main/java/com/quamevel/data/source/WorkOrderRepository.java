/*
 * Routes work-order requests to a remote or a local source. The list and detail queries check
 * connectivity through Utility and GlobalContext and use the remote source when connected, the
 * local one otherwise. Every other method, including the search conditions, goes only to the
 * remote source. The Observables returned come straight from the chosen source, with nothing
 * cached or merged here.
 */
package com.quamevel.data.source;

import com.quamevel.bean.AreaOrderListBean;
import com.quamevel.bean.DeviceInfoBean;
import com.quamevel.bean.DeviceTypeBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderListBean;
import com.quamevel.bean.OrderSearchBean;
import com.quamevel.data.source.local.WorkOrderLocalDataSource;
import com.quamevel.data.source.remote.WorkOrderRemoteDataSource;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 工单数据仓库
 */

public class WorkOrderRepository implements WorkOrderDataSource{
    private WorkOrderRemoteDataSource remoteDataSource;
    private WorkOrderLocalDataSource localDataSource;

    public WorkOrderRepository(WorkOrderLocalDataSource localDataSource,WorkOrderRemoteDataSource remoteDataSource){
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }
    /**
     * This constructor leaves localDataSource null. An instance built this way can use
     * getWorkOrderList and getWorkOrderDetail only while connected, because their offline branch
     * calls the local source. The remote-only methods work either way.
     */
    public WorkOrderRepository(WorkOrderRemoteDataSource remoteDataSource){
        this.remoteDataSource = remoteDataSource;
    }
    /**
     * The network check runs when this method is called, not when the Observable is subscribed. A
     * subscription made later still uses the source chosen at call time, even if connectivity has
     * changed since.
     */
    @Override
    public Observable<OrderListBean> getWorkOrderList(HashMap<String, String> params) {
        // 有网络时取远程数据，否则取本地数据
        if (Utility.isConnected(GlobalContext.getInstance())){
            return remoteDataSource.getWorkOrderList(params);
        }
        else {
            return localDataSource.getWorkOrderList(params);
        }
    }

    @Override
    public Observable<OrderBean> getWorkOrderDetail(HashMap<String, String> params) {
        if (Utility.isConnected(GlobalContext.getInstance())){
            return remoteDataSource.getWorkOrderDetail(params);
        }
        else {
            return localDataSource.getWorkOrderDetail(params);
        }
    }

    /**
     * There is no connectivity check here: search conditions come only from the remote source,
     * online or offline.
     */
    @Override
    public Observable<OrderSearchBean> getOrderSearchCondition(HashMap<String, String> params) {
        return remoteDataSource.getOrderSearchCondition(params);
    }

    /**
     * This method and the ones below are not part of WorkOrderDataSource, so they can be reached
     * only through a WorkOrderRepository reference. Each one delegates to the remote source.
     */
    public Observable<AreaOrderListBean> getAreaOrderList(HashMap<String, String> params) {
        return remoteDataSource.getAreaOrderList(params);
    }

    public Observable<DeviceInfoBean> getDeviceDetailInfo(HashMap<String, String> params){
        return remoteDataSource.getDeviceDetailInfo(params);
    }

    public Observable<OrderBean> getDeviceStatus(HashMap<String, String> params) {
        return remoteDataSource.getDeviceStatus(params);
    }

    public Observable<String> deviceRepair(HashMap<String, String> params) {
        return remoteDataSource.deviceRepair(params);
    }

    public Observable<String> startDevice(HashMap<String, String> params) {
        return remoteDataSource.startDevice(params);
    }

    public Observable<String> stopDevice(HashMap<String, String> params) {
        return remoteDataSource.stopDevice(params);
    }

    public Observable<String> saveAreaOrder(HashMap<String, String> params) {
        return remoteDataSource.saveAreaOrder(params);
    }

    public Observable<String> orderAction(HashMap<String, String> params) {
        return remoteDataSource.orderAction(params);
    }

    public Observable<List<DeviceTypeBean>> getDeviceType(HashMap<String, String> params) {
        return  remoteDataSource.getDeviceType(params);
    }

    public Observable<List<DeviceTypeBean>> searchDeviceType(HashMap<String, String> params) {
        return remoteDataSource.searchDeviceType(params);
    }
}
