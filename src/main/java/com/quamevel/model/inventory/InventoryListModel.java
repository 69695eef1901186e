/*
 * Holds a lazily created shared instance whose single call fetches the inventory list through
 * RetrofitClient. The call returns an Observable of InventoryBean lists passed through
 * DefaultTransform.
 */
package com.quamevel.model.inventory;

import com.quamevel.bean.InventoryBean;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.network.RetrofitClient;

import java.util.List;
import java.util.Map;

import rx.Observable;

//库存信息Model
public class InventoryListModel {

    private static InventoryListModel inventoryListModel;

    public static InventoryListModel getInstance(){
        if(inventoryListModel == null){
            inventoryListModel = new InventoryListModel();
        }
        return inventoryListModel;
    }

    /**
     * The request parameters are passed through unchanged, and the typed list comes back via
     * DefaultTransform.
     */
    public Observable<List<InventoryBean>> getInventoryList(Map<String,String> param){
        return RetrofitClient.getService().getInventoryList(param).compose(new DefaultTransform<List<InventoryBean>>());
    }
}
