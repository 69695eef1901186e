/*
 * Loads a paged goods list from InventoryOldGoodListModel and unwraps each InventoryCheckBean
 * response to its getRes() list. That list then goes to the base refresh or load-more subscriber.
 * setParamer should run before any load, since its values fill row_id, flag, barcode and item_id
 * in every request. Only the latest subscription is kept, and destroy unsubscribes it.
 */
package com.quamevel.ui.inventory;

import com.quamevel.bean.InventoryCheckBean;
import com.quamevel.bean.InventoryGoodsBean;
import com.quamevel.model.inventory.InventoryOldGoodListModel;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.base.BaseListPresenter;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Func1;

public class InventoryGoodListPresenter extends BaseListPresenter<InventoryGoodsBean>{

    private final InventoryGoodListViewContrast.View view;

    private final InventoryOldGoodListModel inventoryOldGoodListModel;

    private  String k="";
    /**
     * Null until setParamer runs; HashMap stores these null values without error.
     */
    private String row_id,flag,barcode,item_id;
    /**
     * Each load overwrites this field, so destroy can cancel only the most recent request.
     */
    Subscription mSubscription;

    public InventoryGoodListPresenter(InventoryGoodListViewContrast.View view,InventoryOldGoodListModel inventoryOldGoodListModel) {
        super(view);
        this.view = view;
        this.inventoryOldGoodListModel = inventoryOldGoodListModel;
    }

    @Override
    public void loadNewData() {
        super.loadNewData();
        mSubscription=inventoryOldGoodListModel.getInventoryOldGoodList(getParamMap(0))
                .map(new Func1<InventoryCheckBean, List<InventoryGoodsBean>>() {
                    @Override
                    public List<InventoryGoodsBean> call(InventoryCheckBean o) {
                        // Unwraps the response to the list the base refresh subscriber expects.
                        return o.getRes();
                    }
                }).unsafeSubscribe(getRefreshSubscriber());
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
        // Same request as loadNewData except location, which comes from getCurCount() instead of
        // 0, and results go to the load-more subscriber.
        mSubscription=inventoryOldGoodListModel.getInventoryOldGoodList(getParamMap(getCurCount()))
                .map(new Func1<InventoryCheckBean, List<InventoryGoodsBean>>() {
                    @Override
                    public List<InventoryGoodsBean> call(InventoryCheckBean o) {
                        return o.getRes();
                    }
                })
                .unsafeSubscribe(getMoreSubscriber());
    }

    private HashMap<String, String> getParamMap(int location) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("row_id",row_id);
        map.put("flag", flag);
        map.put("barcode",barcode);
        map.put("item_id",item_id);
        map.put("k",k);
        map.put("location", location + "");
        // This list asks for 20 items per page.
        map.put("count", "20");
        return map;
    }
    public void setParamer(String row_id,String flag,String barcode,String item_id,String k){
        this.row_id=row_id;
        this.flag=flag;
        this.barcode=barcode;
        this.item_id=item_id;
        this.k=k;
    }
    public void destroy() {
        if(mSubscription!=null){
            mSubscription.unsubscribe();
        }
    }
}
