/*
 * Holds a lazily created shared instance whose single call fetches the old goods list through
 * RetrofitClient. The result is an InventoryCheckBean passed through DefaultTransform.
 */
package com.quamevel.model.inventory;

import com.quamevel.bean.InventoryCheckBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.RetrofitClient;

import java.util.Map;

import rx.Observable;

public class InventoryOldGoodListModel {

    private static InventoryOldGoodListModel inventoryOldGoodListModel;

    public static InventoryOldGoodListModel getInstance(){
        if(inventoryOldGoodListModel == null){
            inventoryOldGoodListModel = new InventoryOldGoodListModel();
        }
        return inventoryOldGoodListModel;
    }

    /**
     * The parameters are forwarded unchanged, and the result is the same bean type
     * CheckGoodsModel.getCheckList yields.
     */
    public Observable<InventoryCheckBean> getInventoryOldGoodList(Map<String,String> param){
        return RetrofitClient.getService().getInventoryOldGoodList(param).compose(new DefaultTransform<InventoryCheckBean>());
    }
}
