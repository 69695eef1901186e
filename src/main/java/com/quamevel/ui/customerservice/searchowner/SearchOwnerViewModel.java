/*
 * Fetches owner search results for one community page by page and feeds them to the list view.
 * Both loads build the same request parameters and differ only in the offset. loadNewData starts
 * at 0 and uses the refresh subscriber, while loadMoreData starts at the view's current item count
 * and uses the load-more subscriber. search stores the key and reloads from the first page.
 */
package com.quamevel.ui.customerservice.searchowner;

import com.quamevel.bean.OwnerBean;
import com.quamevel.model.CustomerModel;
import com.quamevel.support.debug.AppLogger;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.base.BaseListPresenter;

import java.util.HashMap;

public class SearchOwnerViewModel extends BaseListPresenter<OwnerBean> {

    private ISearchOwnerView view;
    private String communityId;
    /**
     * Null until search is first called, so the first load sends a null key.
     */
    private String key ;

    public SearchOwnerViewModel(String communityId,ISearchOwnerView view){
        super(view);
        this.communityId = communityId;
        this.view = view;
    }


    @Override
    public void loadNewData() {
        CustomerModel.getInstance().getCustomerOwner(getParamMap(0)).unsafeSubscribe(getRefreshSubscriber());
    }

    private HashMap<String,String> getParamMap(int location){
        HashMap<String, String> param = new HashMap<>();
        param.put("appid", "YOUR_APP_ID");
        param.put("session_id", SettingUtility.getSessionId());
        param.put("community_id",communityId);
        param.put("key", key);
        // Offset of the first item to return. With the fixed page size of 20, once 40 items are
        // shown the third page is requested at location 40.
        param.put("location", location +"");
        param.put("count","20");
        return param;
    }

    @Override
    public void loadMoreData() {
        AppLogger.e(view.getCount()+"-----------");
        CustomerModel.getInstance().getCustomerOwner(getParamMap(view.getCount())).unsafeSubscribe(getMoreSubscriber());
    }

    public void search(String text) {
        key = text;
        loadNewData();
    }
}
