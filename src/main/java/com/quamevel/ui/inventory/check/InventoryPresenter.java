/*
 * Loads the inventory check list for an InventoryViewContrast.View from InventoryListModel in
 * pages of 50, feeding results to the refresh or load-more subscriber of BaseListPresenter. The
 * filter fields start empty and change only through search, which stores them and reloads the
 * first page. getParamMap builds every request from the current filters.
 */
package com.quamevel.ui.inventory.check;

import com.quamevel.bean.InventoryBean;
import com.quamevel.model.inventory.InventoryListModel;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.base.BaseListPresenter;

import java.util.HashMap;

public class InventoryPresenter extends BaseListPresenter<InventoryBean> {
    
    private final InventoryViewContrast.View view;
    private final InventoryListModel inventoryListModel;
    private static final String COUNT = "50";

    private String status = "";
    private String number = "";
    private String stime  = "";
    private String etime = "";
    private String send_invid = "";
    private String rcv_invid = "";

    public InventoryPresenter(InventoryViewContrast.View view, InventoryListModel inventoryListModel) {
        super(view);
        this.view = view;
        this.inventoryListModel = inventoryListModel;
    }

    @Override
    public void loadNewData() {
        super.loadNewData();
        inventoryListModel.getInventoryList(getParamMap(0))
                .unsafeSubscribe(getRefreshSubscriber());

    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
        // getCurCount from the base presenter is the offset; after one full page the request
        // carries location "50".
        inventoryListModel.getInventoryList(getParamMap(getCurCount()))
                .unsafeSubscribe(getMoreSubscriber());
    }


    public void search(String key, String status_name, String rcv_id, String send_id, String st_time, String end_time) {
        this.number = key;
        this.status = status_name;
        this.rcv_invid = rcv_id;
        this.send_invid = send_id;
        this.stime = st_time;
        this.etime = end_time;
        // A -1 selection for status, rcv_invid or send_invid is sent as an empty string; key and
        // times are sent as given.
        if(status.equals("-1")){
            status = "";
        }
        if(rcv_invid.equals("-1")){
            rcv_invid = "";
        }
        if(send_invid.equals("-1")){
            send_invid = "";
        }
        // Restarts from offset 0 so the list reloads under the new filters.
        loadNewData();
    }

    private HashMap<String, String> getParamMap(int location) {
        HashMap<String , String > map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("k",number);
        map.put("send_invid", send_invid);
        map.put("rcv_invid", rcv_invid);
        map.put("status", status);
        map.put("stime", stime);
        map.put("etime", etime);
        map.put("location", location+"");
        map.put("count", COUNT);
        return map;
    }
}
