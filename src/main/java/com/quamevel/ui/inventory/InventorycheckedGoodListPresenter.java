/*
 * Loads checked inventory goods page by page for a list view, using parameters set through
 * setParamer. Both load methods ask the model with a parameter map and copy the response's audit
 * and input-number flags into approval and offer_num. They then pass its goods list to the base
 * class's refresh or more subscriber. A new load starts at location 0 and a later one at the
 * current count, 20 rows per request.
 */
package com.quamevel.ui.inventory;

import com.quamevel.bean.InventoryCheckBean;
import com.quamevel.bean.InventoryGoodsBean;
import com.quamevel.model.inventory.InventoryOldGoodListModel;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.base.BaseListPresenter;

import java.util.HashMap;
import java.util.List;

import rx.functions.Func1;

public class InventorycheckedGoodListPresenter extends BaseListPresenter<InventoryGoodsBean> {
    private final InventoryOldGoodListModel inventoryOldGoodListModel;
    private final InventorycheckedGoodListViewContrast.View view;
    private String row_id;
    private String flag;
    private String barcode;
    private String item_id;
    private String k;
    /**
     * True when the latest response's input-number flag is 1.
     */
    private boolean offer_num;
    private boolean approval = false;//是否需要审核


    public InventorycheckedGoodListPresenter(InventorycheckedGoodListViewContrast.View view
            , InventoryOldGoodListModel inventoryOldGoodListModel) {
        super(view);
        this.view = view;
        this.inventoryOldGoodListModel = inventoryOldGoodListModel;
    }

    public boolean isOffer_num() {
        return offer_num;
    }

    public void setOffer_num(boolean offer_num) {
        this.offer_num = offer_num;
    }

    public boolean isApproval() {
        return approval;
    }

    public void setApproval(boolean approval) {
        this.approval = approval;
    }

    @Override
    public void loadNewData() {
        super.loadNewData();
        inventoryOldGoodListModel.getInventoryOldGoodList(getParamMap(0))
                .map(new Func1<InventoryCheckBean, List<InventoryGoodsBean>>() {
                    @Override
                    public List<InventoryGoodsBean> call(InventoryCheckBean inventoryCheckBean) {
                        // The flags are reset from every response, so they follow the most recent
                        // page; any value other than 1 gives false.
                        setApproval(inventoryCheckBean.getAudit().getAudit() == 1);
                        setOffer_num(inventoryCheckBean.getOffer().getInputNum() == 1);
                        return inventoryCheckBean.getRes();
                    }
                })
                .unsafeSubscribe(getRefreshSubscriber());
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
        // Requests from the current count onward, so with 40 rows held the map sends location
        // "40".
        inventoryOldGoodListModel.getInventoryOldGoodList(getParamMap(getCurCount()))
                .map(new Func1<InventoryCheckBean, List<InventoryGoodsBean>>() {
                    @Override
                    public List<InventoryGoodsBean> call(InventoryCheckBean inventoryCheckBean) {
                        setApproval(inventoryCheckBean.getAudit().getAudit() == 1);
                        setOffer_num(inventoryCheckBean.getOffer().getInputNum() == 1);
                        return inventoryCheckBean.getRes();
                    }
                })
                .unsafeSubscribe(getMoreSubscriber());
    }

    /**
     * curCount is sent as text under location and count is fixed at "20"; fields still unset by
     * setParamer go into the map as null values.
     */
    private HashMap<String, String> getParamMap(int curCount) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("row_id", row_id);
        map.put("flag", flag);
        map.put("barcode", barcode);
        map.put("item_id", item_id);
        map.put("k", k);
        map.put("location", curCount + "");
        map.put("count", "20");
        return map;
    }

    /**
     * Must be called before the first load, since getParamMap reads these fields for every
     * request.
     */
    public void setParamer(String row_id, String flag, String barcode, String item_id, String k) {
        this.row_id = row_id;
        this.flag = flag;
        this.barcode = barcode;
        this.item_id = item_id;
        this.k = k;
    }
}
