/*
 * Caches work orders and related device data in a Realm file whose name is built from the current
 * account, so each account has its own store. Reads return live Realm results and writes run
 * inside transactions on the Realm opened with the instance, while getWorkOrderDetail reads a
 * cached JSON response instead of Realm.
 */
package com.quamevel.data.source.local;

import android.text.TextUtils;

import com.quamevel.R;
import com.quamevel.bean.OrderBean;
import com.quamevel.bean.OrderListBean;
import com.quamevel.bean.OrderSearchBean;
import com.quamevel.bean.database.RealmDevBean;
import com.quamevel.bean.database.RealmDevOrderBean;
import com.quamevel.bean.database.RealmOrderBean;
import com.quamevel.bean.database.RealmOrderParamBean;
import com.quamevel.data.source.WorkOrderDataSource;
import com.quamevel.model.service.DefaultTransform;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.Utility;
import com.google.gson.Gson;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class WorkOrderLocalDataSource implements WorkOrderDataSource {

    /**
     * Opened when the object is built. Because of deleteRealmIfMigrationNeeded, a stored schema
     * that does not match the version 1 models is deleted instead of migrated, and the cached data
     * is lost with it.
     */
    private Realm realm = Realm.getInstance(new RealmConfiguration.Builder()
            .schemaVersion(1)
            .deleteRealmIfMigrationNeeded()
            .name(SettingUtility.getAccount() + "_dev_order_list.realm")
            .build());

    /**
     * Builds a new object on each call, so each caller opens its own Realm instance on the file.
     */
    public static WorkOrderLocalDataSource getInstance() {
        return new WorkOrderLocalDataSource();
    }

    private WorkOrderLocalDataSource() {

    }

    public Realm getRealm() {
        return realm;
    }

    /**
     * ANDs together only the filters whose values are present. An empty or missing status,
     * dev_name or dev_id skips that filter, and with all three absent every stored order is
     * returned. dev_name is a case-insensitive substring match, and dev_id must parse as an
     * integer or Integer.valueOf throws NumberFormatException. Example: status empty, dev_name
     * "pump", dev_id "7" finds orders whose dev_name contains "Pump" or "PUMP" and whose dev_id is
     * 7.
     */
    public Observable<RealmResults<RealmOrderBean>> getRealmOrderList(HashMap<String, String> params) {
        String status = params.get("status");
        RealmQuery<RealmOrderBean> realmQuery = realm.where(RealmOrderBean.class);
        if (!TextUtils.isEmpty(status)) {
            realmQuery = realmQuery.equalTo("status", status);
        }
        String devName = params.get("dev_name");
        if (!TextUtils.isEmpty(devName)) {
            realmQuery.contains("dev_name", devName, Case.INSENSITIVE);
        }
        String devId = params.get("dev_id");
        if (!TextUtils.isEmpty(devId)) {
            realmQuery.equalTo("dev_id", Integer.valueOf(devId));
        }
        return realmQuery.findAll()
                .asObservable();

    }

    public RealmResults<RealmOrderBean> getAllRealmOrderList() {
        return realm.where(RealmOrderBean.class).findAll();
    }

    /**
     * The query runs before the transaction and the deletion inside it. Every row sharing the oid
     * is removed together, and no match deletes nothing. The RealmOrderBean overload below works
     * the same way.
     */
    public void removeCacheOrder(OrderBean orderBean) {
        final RealmResults<RealmOrderBean> realmOrderBeen = realm.where(RealmOrderBean.class)
                .equalTo("oid", orderBean.getOid())
                .findAll();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmOrderBeen.deleteAllFromRealm();
            }
        });
    }

    public void insertOrUpdate(final RealmOrderBean realmOrderBean) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(realmOrderBean);
            }
        });
    }

    public void removeCacheOrder(final RealmOrderBean orderBean) {
        final RealmResults<RealmOrderBean> realmOrderBeen = realm.where(RealmOrderBean.class)
                .equalTo("oid", orderBean.getOid())
                .findAll();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmOrderBeen.deleteAllFromRealm();
            }
        });
    }

    /**
     * Returns the orders whose status equals the fixed status literal below, on the same field
     * getRealmOrderList filters.
     */
    public RealmResults<RealmOrderBean> getTempOrderList() {
        return realm.where(RealmOrderBean.class)
                .equalTo("status", "\u6682\u5b58")
                .findAll();
    }

    @Override
    public Observable<OrderSearchBean> getOrderSearchCondition(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<OrderListBean> getWorkOrderList(HashMap<String, String> params) {
        return null;
    }

    /**
     * Searches the cached /v1/equipment/offline_list response, not Realm. It parses the response's
     * data member into an OrderListBean and compares each order's oid, as a string, with params
     * oid, so oid 42 matches "42" but not "042". The first match is returned. No cache, no match
     * or a JSONException (after a toast) yields an empty OrderBean.
     */
    @Override
    public Observable<OrderBean> getWorkOrderDetail(HashMap<String, String> params) {
        String cacheData = Utility.getCacheData("/v1/equipment/offline_list");
        if (!TextUtils.isEmpty(cacheData)) {
            try {
                JSONObject jsonObject = new JSONObject(cacheData);
                String data = jsonObject.optString("data");
                Gson gson = new Gson();
                OrderListBean orderListBean = gson.fromJson(data, OrderListBean.class);
                List<OrderBean> orderBeanList = orderListBean.getInfo();
                for (int i = 0; i < orderBeanList.size(); i++) {
                    String oid = String.valueOf(orderBeanList.get(i).getOid());
                    if (oid.equals(params.get("oid"))) {
                        return Observable.just(orderBeanList.get(i))
                                .compose(new DefaultTransform<OrderBean>());
                    }
                }
            } catch (JSONException e) {
                Utility.showToast(R.string.get_data_fail);
            }
        }
        return Observable.just(new OrderBean())
                .compose(new DefaultTransform<OrderBean>());
    }

    /**
     * Parses data as a JSON array and creates or updates each element by primary key within one
     * manual transaction. saveRealmDevList and saveRealmParamList do the same for their own types.
     */
    public void saveRealmDevOrderList(String data) {
        realm.beginTransaction();
        realm.createOrUpdateAllFromJson(RealmDevOrderBean.class, data);
        realm.commitTransaction();
    }

    public void saveRealmDevList(String data) {
        realm.beginTransaction();
        realm.createOrUpdateAllFromJson(RealmDevBean.class, data);
        realm.commitTransaction();
    }

    public void saveRealmParamList(String data) {
        realm.beginTransaction();
        realm.createOrUpdateAllFromJson(RealmOrderParamBean.class, data);
        realm.commitTransaction();
    }

}
