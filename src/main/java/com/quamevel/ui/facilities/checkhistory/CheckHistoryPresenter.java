/*
 * Builds the request parameters for the check-history list and sends each request through
 * OrderCheckModel. Results go to the base presenter's refresh or load-more subscribers, which
 * update the view. Paging works by offset: a refresh always asks from location 0, and load-more
 * asks from the current adapter count, in batches of 20.
 */
package com.quamevel.ui.facilities.checkhistory;

import com.quamevel.model.OrderCheckModel;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.base.BaseListPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 历史记录页面的Presenter
 */
public class CheckHistoryPresenter extends BaseListPresenter {
    private CheckHistoryContrast.View mCheckHistoryView;
    private OrderCheckModel mOrderCheckModel;

    public CheckHistoryPresenter(OrderCheckModel orderCheckModel,CheckHistoryContrast.View mCheckHistoryView) {
        super(mCheckHistoryView);
        this.mOrderCheckModel = orderCheckModel;
        this.mCheckHistoryView = mCheckHistoryView;
    }

    /**
     * 加载最新数据
     */
    @Override
    public void loadNewData() {
        // Session id is read anew on each request, so a re-login is used without rebuilding the
        // presenter.
        Map<String,String> map = new HashMap<>();
        map.put("appid","YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("all","1988");
        map.put("location","0");
        map.put("count","20");
        mOrderCheckModel.getCheckHistoryList(map).unsafeSubscribe(getRefreshSubscriber());
    }

    /**
     * 加载更多数据
     */
    @Override
    public void loadMoreData() {
        Map<String,String> map = new HashMap<>();
        map.put("appid","YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("all","1988");
        // The offset equals the number of items already loaded. For example, 40 loaded items give
        // location "40", which requests the next 20. This requires the view to be a
        // CheckHistoryActivityFragment; any other View implementation would fail on this cast.
        map.put("location",((CheckHistoryActivityFragment)mCheckHistoryView).getAdapter().getCount() + "");
        map.put("count","20");
        mOrderCheckModel.getCheckHistoryList(map).unsafeSubscribe(getMoreSubscriber());
    }

    public void viewList(){
        mCheckHistoryView.openViewListActivity();
    }
}
