/*
 * Loads offline work orders from the local Realm store, filtered by status, device name and device
 * id, and submits a stored order to the server. The filter fields are mutable state changed by
 * search, scan results, the clear button and loadData. Each change ends in queryRealmData, which
 * pushes the results and the empty state to the fragment. Submitting first uploads any
 * attachments, then posts the order with the returned attachment info; the progress dialog closes
 * when that request terminates, and the cached order is removed depending on the outcome. Screens
 * opened from here return through activityResult, whose request code decides between a plain
 * reload and taking the scanned device.
 */
package com.quamevel.ui.facilities.orderlist;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.database.RealmOrderBean;
import com.quamevel.data.source.local.WorkOrderLocalDataSource;
import com.quamevel.model.UploadFileModel;
import com.quamevel.model.WorkOrderModel;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.facilities.OrderDataMapper;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class OfflineOrderListPresenter {
    /**
     * Request code for the executor screen; activityResult reloads on it.
     */
    private static final int TO_ORDER_DETAIL = 2;
    private OfflineOrderListFragment mView;
    private WorkOrderLocalDataSource localDataSource;


    /**
     * Filters sent with every local query, all empty unless set by the constructor, a search, a
     * scan result or loadData.
     */
    private String devId = "";
    private String devName = "";
    private String status = "";
    /**
     * Request code for the scan screen.
     */
    private static final int SCAN_FLAG = 0x01;

    public OfflineOrderListPresenter(OfflineOrderListFragment fragment, WorkOrderLocalDataSource localDataSource, String deviceId, String deviceName) {
        this.mView = fragment;
        this.localDataSource = localDataSource;
        devId = deviceId;
        devName = deviceName;
    }

    public void loadData() {
        mView.showDevName(devName);
        // With a connection, the status filter is set to the value below; offline it keeps its
        // current value. Nothing resets it, so once set it stays for this presenter's life.
        if (Utility.isConnected(mView.getActivity())) {
            status = "暂存";
        }
        queryRealmData();
    }

    /**
     * A typed search replaces the name filter and clears the device id before querying.
     */
    public void searchData(String name) {
        devId = "";
        devName = name;
        queryRealmData();
    }

    public boolean handle = false;

    /**
     * Builds the filter map under the keys status, dev_name and dev_id and subscribes to the local
     * source. Every emitted result set toggles the empty layout and replaces the adapter.
     */
    private void queryRealmData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("dev_name", devName);
        map.put("dev_id", devId);
        WorkOrderLocalDataSource.getInstance().getRealmOrderList(map).subscribe(new ServiceResponse<RealmResults<RealmOrderBean>>() {
            @Override
            public void onNext(RealmResults<RealmOrderBean> results) {
                if (results == null || results.isEmpty()) {
                    mView.showEmptyLayout();
                } else {
                    mView.hideEmptyLayout();
                }
                mView.showData(results);
            }
        });
    }

    public void openOrderDetailActivity(RealmOrderBean realmOrderBean) {
        // Maps the stored record to an OrderBean; the detail screen receives both forms.
        OrderBean orderBean = OrderDataMapper.transform(realmOrderBean);
        mView.openOrderDetailActivity(orderBean, realmOrderBean);
    }

    public void openOrderExecutorActivity(RealmOrderBean realmOrderBean) {
        OrderBean orderBean = OrderDataMapper.transform(realmOrderBean);
        mView.openOrderExecutorUi(orderBean,TO_ORDER_DETAIL);
    }

    public void activityResult(int requestCode, Intent intent) {
        // Reached only for RESULT_OK. 111 is the detail screen's request code set in the fragment.
        switch (requestCode) {
            case 111:
                loadData();
                break;
            case SCAN_FLAG:
                // The scan screen returns the device in the dev_id and dev_name extras, which
                // become the new filter before reloading.
                devId = intent.getStringExtra("dev_id");
                devName = intent.getStringExtra("dev_name");
                mView.showDevName(devName);
                loadData();
                break;
            case TO_ORDER_DETAIL:
                loadData();
                break;
        }
    }

    public void openScan() {
        mView.showOpenScanActivity(SCAN_FLAG);
    }

    public void deleteTempOrder(RealmOrderBean item) {
        localDataSource.removeCacheOrder(item);
    }

    /**
     * Shows a blocking progress dialog. If the order has attachments, they are uploaded under "dm"
     * and the commit runs with the uploaded list once that succeeds; otherwise the commit runs
     * straight away with null.
     */
    public void submitTask(final RealmOrderBean realmOrderBean) {
        mView.showProgressDialog(R.string.dealing);
        ArrayList<AttachBean> attachBeenList = OrderDataMapper.transformAttach(realmOrderBean.getAttachList());
        if (attachBeenList != null && !attachBeenList.isEmpty()) {
            UploadFileModel.getInstance().uploadFile("dm",
                    attachBeenList, new UploadFileModel.CallBack() {
                        @Override
                        public void uploadSuccess(ArrayList<AttachBean> attachBeenList) {
                            commitData(realmOrderBean, attachBeenList);
                        }
                    });
        } else {
            commitData(realmOrderBean, null);
        }
    }

    public void commitData(final RealmOrderBean realmOrderBean, final ArrayList<AttachBean> attachBeanList) {
        // Builds the request from the stored order and the uploaded attachments; a null list is
        // handed on to UploadFileModel unchanged.
        Map<String, String> map = getParamMap(realmOrderBean, attachBeanList);

        // The other persons chosen when the order was saved offline.
        map.put("other_persons", realmOrderBean.getOther_persons() == null ? "" : realmOrderBean.getOther_persons());


        // doAfterTerminate closes the dialog after the request either completes or errors.
        WorkOrderModel.getInstance().actionOrder(map).doAfterTerminate(new Action0() {
            @Override
            public void call() {
                mView.dismissProgressDialog();
            }
        }).subscribe(new ServiceResponse<String>() {
            @Override
            public void onNext(String s) {
                // A non-empty server message is shown as a toast before the cache entry is
                // removed.
                if (!TextUtils.isEmpty(s)) {
                    Utility.showToast(s);
                }
                // The cached order is removed after a success, and after a rejection by the server;
                // with no network (-2) or an expired login it stays to be sent again.
                WorkOrderLocalDataSource.getInstance().removeCacheOrder(realmOrderBean);
            }

            @Override
            public void onServiceError(int code, String msg) {
                super.onServiceError(code, msg);
                // Only positive codes other than 1001 and 21332 remove the cached order. For
                // example, 500 removes it, while -2, 0, 1001 or 21332 keep it.
                if (code > 0 && code != 1001 && code != 21332) {
                    WorkOrderLocalDataSource.getInstance().removeCacheOrder(realmOrderBean);
                }
            }
        });
    }

    @NonNull
    private Map<String, String> getParamMap(RealmOrderBean realmOrderBean, ArrayList<AttachBean> attachBeanList) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("session_id", SettingUtility.getSessionId());
        map.put("oid", String.valueOf(realmOrderBean.getOid()));
        map.put("type", "complete");
        map.put("reason", "");
        map.put("result", realmOrderBean.getResults());
        map.put("remark", realmOrderBean.getRemark());

        map.put("longitude", realmOrderBean.getRealmGeoBean() != null ?
                realmOrderBean.getRealmGeoBean().getLon() + "" : "");
        map.put("latitude", realmOrderBean.getRealmGeoBean() != null ?
                realmOrderBean.getRealmGeoBean().getLat() + "" : "");

        map.put("param", realmOrderBean.getParam());
        map.put("start_time", realmOrderBean.getExecute_start_time());
        map.put("complete_time", realmOrderBean.getComplete_time());

        // Audio and image attachments are picked out of the same list by kind, and each is encoded
        // into its own field.
        map.put("audio", UploadFileModel.getInstance().getAttachInfo(UploadFileModel.getInstance().getAttach(attachBeanList, "audio")));
        map.put("img", UploadFileModel.getInstance().getAttachInfo(UploadFileModel.getInstance().getAttach(attachBeanList, "image")));
        return map;
    }

    /**
     * Drops both device filters, empties the search field and reloads. The status filter is left
     * as it is.
     */
    public void clearDeviceName() {
        devName = "";
        devId = "";
        mView.showDevName(devName);
        loadData();
    }
}
