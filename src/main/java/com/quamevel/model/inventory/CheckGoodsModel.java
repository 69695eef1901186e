/*
 * A singleton, created when the class loads, that exposes two inventory-check calls. One fetches
 * the check list through RetrofitClient; the other submits a check action through ServiceClient.
 * Both are passed through DefaultTransform.
 */
package com.quamevel.model.inventory;

import com.quamevel.bean.InventoryCheckBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.model.service.ServiceClient;
import com.quamevel.support.network.RetrofitClient;

import java.util.HashMap;

import rx.Observable;

//盘点工单model
public class CheckGoodsModel {

    private static CheckGoodsModel ourInstance = new CheckGoodsModel();

    public static CheckGoodsModel getInstance() {
        return ourInstance;
    }

    private CheckGoodsModel() {
    }

    /**
     * Returns the check data as an InventoryCheckBean from the request parameters in paramMap.
     */
    public Observable<InventoryCheckBean> getCheckList(HashMap<String, String> paramMap) {
        return RetrofitClient.getService().getCheckList(paramMap).compose(new DefaultTransform<InventoryCheckBean>());
    }

    /**
     * Submits a check-order action and yields the server's response as a String.
     */
    public Observable<String> actionCheckOrder(HashMap<String, String> paramMap) {
        return ServiceClient.getService().actionCheckOrder(paramMap).compose(new DefaultTransform<String>());
    }
}
