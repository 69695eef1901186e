/*
 * Forwards work-order and device requests to the network layer. Each method hands its parameter
 * map to a service call and passes the resulting Observable through DefaultTransform for the
 * expected result type. getWorkOrderList goes through RetrofitClient, while every other method
 * uses ServiceClient. No state is kept apart from the lazily created shared instance.
 */
package com.quamevel.data.source.remote;

import com.quamevel.bean.AreaOrderListBean;
import com.quamevel.bean.DeviceInfoBean;
import com.quamevel.bean.DeviceTypeBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderListBean;
import com.quamevel.bean.OrderSearchBean;
import com.quamevel.data.source.WorkOrderDataSource;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.model.service.ServiceClient;
import com.quamevel.support.network.RetrofitClient;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class WorkOrderRemoteDataSource implements WorkOrderDataSource {

    /**
     * Shared instance, created by the first getInstance call and returned by every later one.
     */
    private static WorkOrderRemoteDataSource mInstance;

    public static WorkOrderRemoteDataSource getInstance() {
        if (mInstance == null) {
            mInstance = new WorkOrderRemoteDataSource();
        }
        return mInstance;
    }

    /**
     * The only call here made through RetrofitClient rather than ServiceClient. The parameter map
     * is passed on unchanged.
     */
    @Override
    public Observable<OrderListBean> getWorkOrderList(HashMap<String, String> params) {
        return RetrofitClient.getService()
                .getWorkOrderList(params)
                .compose(new DefaultTransform<OrderListBean>());
    }

    /**
     * Remote counterpart of the local detail lookup, which searches a cached offline list instead
     * of calling the service.
     */
    @Override
    public Observable<OrderBean> getWorkOrderDetail(HashMap<String, String> params) {
        return ServiceClient.getService()
                .getWorkOrderDetail(params)
                .compose(new DefaultTransform<OrderBean>());
    }

    @Override
    public Observable<OrderSearchBean> getOrderSearchCondition(HashMap<String, String> params) {

        return ServiceClient.getService()
                .getOrderSearchCondition(params)
                .compose(new DefaultTransform<OrderSearchBean>());
    }

    /**
     * The remaining methods share one shape: the map becomes the request parameters, and the typed
     * result comes back through a DefaultTransform built for that same type.
     */
    public Observable<AreaOrderListBean> getAreaOrderList(HashMap<String, String> params) {
        return ServiceClient.getService()
                .getAreaOrderList(params)
                .compose(new DefaultTransform<AreaOrderListBean>());

    }

    public Observable<DeviceInfoBean> getDeviceDetailInfo(HashMap<String, String> param) {
        return ServiceClient.getService()
                .getDeviceDetailInfo(param)
                .compose(new DefaultTransform<DeviceInfoBean>());
    }

    public Observable<OrderBean> getDeviceStatus(HashMap<String, String> params) {
        return ServiceClient.getService()
                .getDeviceStatus(params)
                .compose(new DefaultTransform<OrderBean>());
    }

    /**
     * deviceRepair, stopDevice, startDevice, saveAreaOrder and orderAction all yield a plain
     * String rather than a bean.
     */
    public Observable<String> deviceRepair(HashMap<String, String> params) {
        return ServiceClient.getService()
                .deviceRepair(params)
                .compose(new DefaultTransform<String>());
    }

    public Observable<String> stopDevice(HashMap<String, String> params) {
        return ServiceClient.getService()
                .stopDevice(params)
                .compose(new DefaultTransform<String>());
    }

    public Observable<String> startDevice(HashMap<String, String> params) {
        return ServiceClient.getService()
                .startDevice(params)
                .compose(new DefaultTransform<String>());
    }

    public Observable<String> saveAreaOrder(HashMap<String, String> params) {
        return ServiceClient.getService()
                .saveAreaOrder(params)
                .compose(new DefaultTransform<String>());
    }

    public Observable<String> orderAction(HashMap<String, String> params) {
        return ServiceClient.getService()
                .orderAction(params)
                .compose(new DefaultTransform<String>());
    }

    /**
     * getDeviceType and searchDeviceType both yield a list of DeviceTypeBean and differ only in
     * the service call they make.
     */
    public Observable<List<DeviceTypeBean>> getDeviceType(HashMap<String, String> params) {
        return ServiceClient.getService()
                .getDeviceType(params)
                .compose(new DefaultTransform<List<DeviceTypeBean>>());
    }

    public Observable<List<DeviceTypeBean>> searchDeviceType(HashMap<String, String> params) {
        return ServiceClient.getService()
                .searchDeviceType(params)
                .compose(new DefaultTransform<List<DeviceTypeBean>>());
    }
}
