/*
 * Thin wrappers for storage-in and delivery record requests. Each passes the caller's query map to
 * the RetrofitClient service and composes the result with DefaultTransform to yield a list of
 * StorageBean.
 */
package com.quamevel.model;

import com.quamevel.bean.StorageBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.RetrofitClient;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class InstorageListModel {
    private static InstorageListModel instorageListModel;
    public static InstorageListModel getInstance() {
        if (instorageListModel == null) {
            instorageListModel = new InstorageListModel();
        }

        return instorageListModel;
    }

    public Observable<List<StorageBean>> getStoreRecord(Map<String, String> params) {
        return RetrofitClient.getService().getStoreRecord(params)
                .compose(new DefaultTransform<>());
    }

    public Observable<List<StorageBean>> getDeliveryRecord(Map<String, String> params) {
        return RetrofitClient.getService().getDeliveryRecord(params)
                .compose(new DefaultTransform<>());
    }
}
