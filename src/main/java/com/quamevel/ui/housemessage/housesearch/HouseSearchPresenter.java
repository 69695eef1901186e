/*
 * Loads house search results page by page through HouseModel.searchHouseResourceV3, feeding the
 * base class's refresh and load-more subscribers, and opens the detail screen on item taps. rid
 * and typeName come from the bean given at construction. key holds the last text passed to
 * searchData, or "" after clearHouseName. Each request carries the session id, rid, key, an offset
 * and a page size of 20.
 */
package com.quamevel.ui.housemessage.housesearch;

import android.content.Intent;

import com.quamevel.bean.ResourceTypeBean;
import com.quamevel.model.HouseModel;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.base.BaseListPresenter;

import java.util.HashMap;

public class HouseSearchPresenter extends BaseListPresenter<ResourceTypeBean> {
    private final HouseSearchContrast.View view;
    private final HouseModel houseModel;
    private final String typeName;//小区名称
    /**
     * A value of 0 is sent as an empty rid, as getParamMap shows.
     */
    private int rid;//小区id
    private String key;

    private static final int VIEW =0;
    private static final int REQ = 0;

    public HouseSearchPresenter(HouseSearchContrast.View view, HouseModel houseModel, ResourceTypeBean resourceTypeBean) {
        super(view);
        this.view = view;
        this.houseModel = houseModel;
        this.rid = resourceTypeBean.getRid();
        this.typeName = resourceTypeBean.getName();
    }

    public void init() {
        view.showSourceLocation(typeName);
    }

    // 加载数据
    @Override
    public void loadNewData() {
        super.loadNewData();
        houseModel.searchHouseResourceV3(getParamMap(0))
                .unsafeSubscribe(getRefreshSubscriber());
    }

    public void itemClick(int position) {
        ResourceTypeBean resourceTypeBean = getList().get(position);
        int type = resourceTypeBean.getType();
        int rid = resourceTypeBean.getRid();

        // The tapped item's own rid, not the field, is passed as a string in the title slot, with
        // VIEW as the source and REQ as the request code.
        view.openHouseResourceDetailActivity(type, rid + "", VIEW, REQ);
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
        // The offset is the count already loaded; after one page of 20, for example, the next
        // request sends location "20" with count "20".
        houseModel.searchHouseResourceV3(getParamMap(getCurCount()))
                .unsafeSubscribe(getMoreSubscriber());
    }

    public void searchData(String key) {
        this.key = key;
        // The key is stored even when empty, so a blank search clears key and shows the prompt
        // without loading.
        if (valide(key)) {
            loadNewData();
        }
    }

    public String getSearchData() {
        return key;
    }

    private boolean valide(String key) {
        if (key.equals("")) {
            view.showMsg("请输入搜索关键字");
            return false;
        }
        return true;
    }

    private HashMap<String, String> getParamMap(int location) {
        HashMap<String, String> param = new HashMap<>();
        param.put("appid", "YOUR_APP_ID");
        param.put("session_id", SettingUtility.getSessionId());
        if(rid == 0)
        {

            // A 0 rid becomes an empty string, so the request still carries a "rid" entry.
            param.put("rid","");
        }else {
            param.put("rid",rid+"");
        }

        param.put("key", key);
        param.put("location", location + "");
        param.put("count", "20");

        return param;
    }

    public void clearHouseName() {
        // Only resets the key; the current list stays until the next load.
        key = "";
    }

    /**
     * REQ and VIEW are both 0, so a detail screen opened by itemClick that returns RESULT_OK lands
     * in the VIEW case and reloads the first page.
     */
    public void activityResult(int requestCode, Intent data) {
        switch (requestCode)
        {
            case VIEW:
                loadNewData();
                break;
        }
    }
}
