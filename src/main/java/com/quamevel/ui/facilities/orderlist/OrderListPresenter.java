/*
 * Drives a paged work-order list. The first load fetches the server's filter options, and later
 * loads request pages of orders filtered by community, status, source type, cycle type, time
 * range, tab, device and picked contacts. The filter state lives in fields that getParamMap reads
 * on every request, so a method that changes a filter only takes effect once loadNewData runs.
 * Results go to the refresh and more subscribers of BaseListPresenter. View actions such as tabs,
 * the filter dialog, device pick, scan and contacts come back through selectTab, search and
 * activityResult.
 */
package com.quamevel.ui.facilities.orderlist;

import android.content.Intent;
import android.text.TextUtils;

import com.quamevel.bean.ContactsBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderListBean;
import com.quamevel.bean.OrderParamBean;
import com.quamevel.bean.OrderSearchBean;
import com.quamevel.bean.database.RealmOrderBean;
import com.quamevel.data.source.local.WorkOrderLocalDataSource;
import com.quamevel.data.source.remote.WorkOrderRemoteDataSource;
import com.quamevel.model.OrderCheckModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.base.BaseListPresenter;
import com.quamevel.ui.common.AddContactsActivity;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.functions.Func1;

/**
 * uid参数决定查看其他人还是查看自己
 */
public class OrderListPresenter extends BaseListPresenter<OrderBean> {

    /**
     * Used for the search-condition request, order actions and paging; the page-one request in
     * loadNewData goes through WorkOrderRemoteDataSource.getInstance() instead.
     */
    private WorkOrderRemoteDataSource remoteDataSource;
    /**
     * Snapshot of the search conditions taken right after they are first loaded;
     * resetSearchCondition clones it again, so the snapshot itself is never handed to the view.
     */
    private OrderSearchBean backUpSearchBean;
    /**
     * Current conditions for the filter dialog; null until initData succeeds, which selectTab(4)
     * checks before opening the dialog.
     */
    private OrderSearchBean orderSearchBean;
    private OrderListContrast.View mView;
    private String devId = "";
    public boolean handle = false;
    /**
     * Filter values sent by getParamMap; id fields hold comma-joined lists built by filterSelectId
     * and are an empty string when nothing is selected.
     */
    private String communityIds = "";
    private String statusIds = "";
    private String sourceTypes = "";
    private String cycleTypeIds = "";
    private String tab = "";
    private String startTime = "";
    private String endTime = "";
    private String devName = "";
    /**
     * Becomes true after the first loadData, so the tip dialog about locally stored orders can
     * appear at most once.
     */
    private boolean inited = false;
    private OrderListFragment orderListFragment;
    private ArrayList<ContactsBean> contactList;
    /**
     * Page size sent with every list request.
     */
    private static final String COUNT = "10";
    /**
     * Request codes for results returned to activityResult: 0 for a device type pick, 4 for return
     * from order execution, 6 for a scan; contact picking uses 100 directly.
     */
    private static final int DEV_TYPE_FLAG = 0;
    private static final int TOODERDETAIL = 4;
    private static final int SCAN_FLAG = 6;
    private RealmResults<RealmOrderBean> tempRealmList;
    /**
     * Sent as auto_get; being an int field it is 0 until a caller sets it.
     */
    public int auto_get ;
    /**
     * True until conditions are loaded; loadNewData uses it to fetch conditions before the first
     * list request, and a failed condition request sets it back.
     */
    private boolean isFirst = true;
    /**
     * Sent as scanning; starts empty and becomes 1 when the presenter is built with a device id or
     * a scan returns a device, and nothing in this class resets it.
     */
    private String scanning = "";

    public OrderListPresenter(OrderListFragment orderListFragment, OrderListContrast.View mView, WorkOrderRemoteDataSource
            remoteDataSource, String devId, String devName) {
        super(mView);
        this.orderListFragment = orderListFragment;
        this.mView = mView;
        this.remoteDataSource = remoteDataSource;
        this.devId = devId;
        this.devName = devName;
        if (!TextUtils.isEmpty(devId)) {
            scanning = "1";
        }
        // Registers with the view so its callbacks can reach this presenter.
        mView.setPresenter(this);
    }

    public void initData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("appid", "YOUR_APP_ID");
        param.put("session_id", SettingUtility.getSessionId());
        remoteDataSource.getOrderSearchCondition(param)
                .subscribe(new ServiceResponse<OrderSearchBean>() {
                    @Override
                    public void onNext(OrderSearchBean orderSearchBean) {
                        // The cycle types are fixed on the client: five inspection cycles from
                        // hourly to yearly, with ids 4, 0, 1, 2 and 3, replace whatever the server
                        // sent.
                        ArrayList<OrderParamBean> values = new ArrayList<>();
                        values.add(new OrderParamBean("4", "时检", 1));
                        values.add(new OrderParamBean("0", "日检", 1));
                        values.add(new OrderParamBean("1", "周检", 1));
                        values.add(new OrderParamBean("2", "月检", 1));
                        values.add(new OrderParamBean("3", "年检", 1));
                        orderSearchBean.setCycle_type(values);
                        // End time defaults to now; defaultSearch uses it and leaves the start
                        // time empty.
                        orderSearchBean.setEndTime(TimeUtility.customAllFormateDate(new
                                Date().getTime()));
                        // The backup is a separate clone, so later changes to the stored bean do
                        // not reach it.
                        backUpSearchBean = Utility.cloneData(orderSearchBean);
                        OrderListPresenter.this.orderSearchBean = orderSearchBean;
                        // Applies the options' selected flags and then calls loadNewData, which
                        // now takes the list-request branch.
                        defaultSearch(orderSearchBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The conditions are asked for again on the next refresh.
                        isFirst = true;
                        // Passes the failure to the refresh subscriber, so the list receives it
                        // like a failed page load.
                        getRefreshSubscriber().onError(e);
                    }
                });

        // Shown at once, without waiting for the conditions request.
        mView.showDevName(devName);

    }

    public void defaultSearch(OrderSearchBean orderSearchBean) {
        communityIds = filterSelectId(orderSearchBean.getCommunity());
        statusIds = filterSelectId(orderSearchBean.getStatus());
        sourceTypes = filterSelectId(orderSearchBean.getSource_type());
        startTime = "";
        endTime = orderSearchBean.getEndTime();
        cycleTypeIds = filterSelectId(orderSearchBean.getCycle_type());
        loadNewData();
    }

    /**
     * Joins the ids of options whose select flag is 1 with commas. For example, options 3
     * (selected), 5 (not selected) and 8 (selected) give 3,8. A null or empty list, or no selected
     * option, gives an empty string.
     */
    public String filterSelectId(List<OrderParamBean> orderParamBeanList) {
        ArrayList<OrderParamBean> orderParamBeans = getSelectParam(orderParamBeanList);
        StringBuilder stringBuilder = new StringBuilder();
        if (orderParamBeans == null || orderParamBeans.isEmpty()) {
            return stringBuilder.toString();
        }
        for (int i = 0; i < orderParamBeans.size(); i++) {
            stringBuilder.append(orderParamBeans.get(i).getId());
            // Puts a comma only between ids, never after the last one.
            if (i != orderParamBeans.size() - 1) {
                stringBuilder.append(",");
            }
        }

        return stringBuilder.toString();

    }

    private ArrayList<OrderParamBean> getSelectParam(List<OrderParamBean> orderParamBeanList) {
        ArrayList<OrderParamBean> params = new ArrayList<>();
        if (orderParamBeanList == null || orderParamBeanList.isEmpty()) {
            return params;
        } else {
            for (int i = 0; i < orderParamBeanList.size(); i++) {
                if (orderParamBeanList.get(i).getSelect() == 1) {
                    params.add(orderParamBeanList.get(i));
                }
            }
            return params;

        }
    }

    /**
     * Clears the device filter and reloads page one; scanning keeps its value.
     */
    public void clearDeviceName() {
        devName = "";
        devId = "";
        mView.showDevName(devName);
        loadNewData();
    }

    /**
     * Tabs 0 to 3 set the tab parameter (an empty string for 0, otherwise the index as text) and
     * reload page one. Tab 4 opens the filter dialog instead, and only once conditions are loaded.
     * Other indices do nothing.
     */
    public void selectTab(int tabIndex) {

        switch (tabIndex) {
            case 0:
                tab = "";
                loadNewData();
                break;
            case 1:
                tab = "1";
                loadNewData();
                break;
            case 2:
                tab = "2";
                loadNewData();

                break;
            case 3:
                tab = "3";
                loadNewData();

                break;
            case 4:
                if (orderSearchBean != null) {
                    mView.showFilterDialog(orderSearchBean);
                }
                break;

        }
    }

    /**
     * Replaces the filter fields with the dialog's choices and reloads; tab, device and contacts
     * stay as they were.
     */
    public void search(String communityIds, String statusIds,
                       String sourceTypes,
                       String startTime, String endTime, String cycleTypeIds) {
        this.communityIds = communityIds;
        this.statusIds = statusIds;
        this.sourceTypes = sourceTypes;
        this.startTime = startTime;
        this.endTime = endTime;
        this.cycleTypeIds = cycleTypeIds;
        loadNewData();
    }

    /**
     * Restores the view's conditions from the backup without reloading; the previous filter fields
     * stay in effect until search runs.
     */
    public void resetSearchCondition() {
        orderSearchBean = Utility.cloneData(backUpSearchBean);
        mView.resetFilterCondition(orderSearchBean);
    }

    /**
     * Sends an action on one order; on success it shows the server's message and reloads page one
     * so the list reflects the change.
     */
    public void orderAction(int oid, String type, String reason) {
        HashMap<String, String> param = new HashMap<>();
        param.put("appid", "YOUR_APP_ID");
        param.put("session_id", SettingUtility.getSessionId());
        param.put("oid", String.valueOf(oid));
        param.put("type", type);
        param.put("reason", reason);
        remoteDataSource.orderAction(param)
                .subscribe(new ServiceResponse<String>() {
                    @Override
                    public void onNext(String msg) {
                        mView.showMsg(msg);
                        loadNewData();
                    }
                });

    }

    /**
     * Entry point for showing the list. When online, it shows the tip dialog if locally stored
     * orders exist on the first call with no device filter, and otherwise loads page one. When
     * offline, it switches the view to offline mode.
     */
    public void loadData() {
        if (Utility.isConnected(GlobalContext.getInstance())) {
            RealmResults<RealmOrderBean> tempOrderList = WorkOrderLocalDataSource.getInstance().getTempOrderList();
            if (tempOrderList != null && !tempOrderList.isEmpty() && !inited &&
                    TextUtils.isEmpty(devId)) {
                mView.showTipInfoDialog();

            } else {
                loadNewData();

            }

        } else {
            mView.changeToOfflineUI();
        }
        // Set on every path, so later calls, such as after returning from order execution, skip
        // the tip dialog.
        inited = true;
    }

    @Override
    public void loadNewData() {
        // The first call only fetches conditions; the success path of initData calls back here to
        // request the list with those conditions.
        if (isFirst) {
            initData();//先获取查询条件，再带着查询参数进行网络请求
            isFirst = false;
        } else {
            WorkOrderRemoteDataSource.getInstance()
                    .getWorkOrderList(getParamMap(0))
                    .map(new Func1<OrderListBean, List<OrderBean>>() {
                        @Override
                        public List<OrderBean> call(OrderListBean orderListBean) {
                            return orderListBean.getItemList();
                        }
                    })
                    .unsafeSubscribe(getRefreshSubscriber());
        }
    }

    @Override
    public void loadMoreData() {
        // The page offset is the number of items already shown: with 20 items loaded, the request
        // sends location 20 and count 10.
        remoteDataSource.getWorkOrderList(getParamMap(getCurCount()))
                .map(new Func1<OrderListBean, List<OrderBean>>() {
                    @Override
                    public List<OrderBean> call(OrderListBean orderListBean) {
                        return orderListBean.getItemList();
                    }
                })
                .unsafeSubscribe(getMoreSubscriber());

    }

    /**
     * location is the zero-based offset of the first item; every filter field is read at call
     * time, so callers must set fields before loading.
     */
    private HashMap<String, String> getParamMap(int location) {
        // uid comes from the contacts picked through addContact; contactList is null until the
        // first contact result arrives.
        String uid = OrderCheckModel.getOtherPersonsId(contactList);
        HashMap<String, String> param = new HashMap<>();
        param.put("appid", "YOUR_APP_ID");
        param.put("session_id", SettingUtility.getSessionId());
        param.put("comm_id", communityIds);
        param.put("status", statusIds);
        param.put("dev_id", devId);
        param.put("source_type", sourceTypes);
        param.put("cache", "0");
        param.put("tab", tab);
        param.put("stime", startTime);
        param.put("etime", endTime);
        param.put("location", String.valueOf(location));
        param.put("count", COUNT);
        param.put("dev_name",devName);
        param.put("n_time", "0");
        param.put("auto_get", ""+auto_get);
        param.put("cycle_type", cycleTypeIds);
        param.put("scanning", scanning);
        param.put("uid", uid);
        return Utility.noNull(param);
    }

    /**
     * 跳转到订单详情页
     */
    public void openOrderDetailActivity(OrderBean orderBean) {
        mView.openOrderDetailActivity(orderBean);
    }

    /**
     * 打开工单执行界面
     */
    public void openOrderExecutorActivity(OrderBean orderBean) {
        // Uses TOODERDETAIL as the request code, so returning from execution reruns loadData.
        mView.openOrderExecutorUi(orderBean, TOODERDETAIL);
    }

    /**
     * 进行设备选择 多返回的是类型
     */
    public void openDeviceType() {
        mView.openDeviceTypeActivity(DEV_TYPE_FLAG);
    }

    /**
     * 打开 添加人 界面
     */
    public void addContact() {
        // Passes the current picks so the contacts screen can start from them; the result returns
        // to activityResult under code 100.
        orderListFragment.startActivityForResult(AddContactsActivity.newIntent(contactList,AddContactsActivity.EMAIL),100);
    }

    /**
     * 进行数据的接收
     */
    public void activityResult(int requestCode, Intent data) {
        // Cases 0, 6 and 100 read extras from data, so they need a non-null Intent.
        switch (requestCode) {
            case TOODERDETAIL:
                loadData();
                break;
            case DEV_TYPE_FLAG:
                // 获得的类型名 和 ID
                devId = data.getStringExtra("dev_id");
                devName = data.getStringExtra("dev_name");

                mView.showDevName(devName);
                loadNewData();
                break;
            // A scan sets the same device fields as a type pick and also marks the request as
            // scanned.
            case SCAN_FLAG:
                devId = data.getStringExtra("dev_id");
                devName = data.getStringExtra("dev_name");
                scanning = "1";
                mView.showDevName(devName);
                loadNewData();
                break;
            // Contacts only update the view here; the new uid filter takes effect on the next
            // load.
            case 100:
                contactList= (ArrayList<ContactsBean>) data.getSerializableExtra("contact_list");
                mView.addContactLayout(contactList);
                break;

        }
    }

    public void openScan() {
        // SCAN_FLAG makes the scan result come back through activityResult case 6.
        mView.showOpenScanActivity(SCAN_FLAG);
    }


}
