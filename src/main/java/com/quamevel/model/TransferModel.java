/*
 * Lazily created singleton that sends the caller's params to the transfer record request and
 * returns the record list as an Observable after DefaultTransform.
 */
package com.quamevel.model;

import com.quamevel.bean.TransferBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.RetrofitClient;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class TransferModel {


    private static TransferModel trasnsferModel;

    public static TransferModel getInstance() {
        if (trasnsferModel == null) {
            trasnsferModel = new TransferModel();
        }
        return trasnsferModel;
    }

    /**
     * 获取转移记录
     */
    public Observable<List<TransferBean>> getTransferRecord(Map<String, String> params) {
        return RetrofitClient.getService().getTransferRecord(params).compose(new DefaultTransform<>());
    }


}
