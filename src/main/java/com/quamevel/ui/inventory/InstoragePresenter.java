/*
 * Builds the request parameters for the storage record list and loads it from InstorageListModel.
 * It uses getStoreRecord when source is "in" and getDeliveryRecord otherwise. Results go to the
 * base class's refresh or load-more subscriber. Every subscription is collected so destroy can
 * cancel them together. search stores filter values that getParamMap adds to every later request.
 */
package com.quamevel.ui.inventory;

import com.quamevel.bean.StorageBean;
import com.quamevel.model.InstorageListModel;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.ui.base.BaseListPresenter;

import java.util.HashMap;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class InstoragePresenter extends BaseListPresenter<StorageBean>{
    /**
     * Page size sent as "count" with every request.
     */
    private static final String COUNT = "50";

    /**
     * Used as location 0, so a refresh always asks for the first page.
     */
    private static final int REQ = 0;

    public static final String IN = "in";

    private final InstorageViewContrast.View view;

    private final InstorageListModel instorageListModel;

    private String number = "";
    private String category = "";
    private String stime = "";
    private String etime = "";
    private String status = "";
    /**
     * Set by the fragment before the first load; null or anything but IN selects
     * getDeliveryRecord.
     */
    private String source = "";

    /**
     * Holds every request subscription until destroy. clear, unlike unsubscribe, leaves the
     * composite able to accept new subscriptions afterwards.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();


    public InstoragePresenter(InstorageViewContrast.View view,InstorageListModel instorageListModel) {
        super(view);
        this.view = view;
        this.instorageListModel = instorageListModel;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void loadNewData() {
        super.loadNewData();
        Subscription subscription;
        if (source != null && source.equals(IN))  {
            // unsafeSubscribe skips RxJava's SafeSubscriber wrapping, so the base refresh
            // subscriber receives the events directly.
            subscription = instorageListModel.getStoreRecord(getParamMap(REQ))
                    .unsafeSubscribe(getRefreshSubscriber());
        } else  {
            subscription = instorageListModel.getDeliveryRecord(getParamMap(REQ))
                    .unsafeSubscribe(getRefreshSubscriber());
        }
        compositeSubscription.add(subscription);
    }


    @Override
    public void loadMoreData() {
        super.loadMoreData();
        Subscription subscription;
        if (source != null && source.equals(IN))  {
            // Same request as loadNewData except location, which comes from the base class's
            // getCurCount() instead of 0, and the results go to the load-more subscriber.
            subscription = instorageListModel.getStoreRecord(getParamMap(getCurCount()))
                    .unsafeSubscribe(getMoreSubscriber());
        } else  {
            subscription = instorageListModel.getDeliveryRecord(getParamMap(getCurCount()))
                    .unsafeSubscribe(getMoreSubscriber());
        }
        compositeSubscription.add(subscription);
    }

    public void search(String number, String status, String category, String stime, String etime) {
        this.number = number;
        this.status = status;
        this.category = category;
        this.stime = stime;
        this.etime = etime;

        // Status and category "-1" become "". For example, search("A1", "-1", "-1", "", "") sends
        // k=A1 with empty status and type.
        if(this.status.equals("-1"))
            this.status = "";
        if(category.equals("-1"))
            this.category = "";

        // Reloads from the first page. The filters stay in the fields, so later load-more calls
        // keep using them.
        loadNewData();
    }

    /**
     * Every request sends the same keys. The filter fields are "" until search sets them, and
     * location is the paging offset passed in.
     */
    private HashMap<String, String> getParamMap(int location) {
        HashMap<String, String> map = new HashMap<>();

        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("k", number);
        map.put("type", category);
        map.put("status", status);
        map.put("stime", stime);
        map.put("etime", etime);
        map.put("location", location + "");
        map.put("count", InstoragePresenter.COUNT);

        return map;
    }

    public void destroy() {
        // Uses clear rather than unsubscribe, so the presenter can still load again after destroy.
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }
}
