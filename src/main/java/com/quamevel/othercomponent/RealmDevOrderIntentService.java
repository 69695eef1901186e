/*
 * Rebuilds the local order table from device order records in one Realm transaction on the
 * IntentService worker thread. For each RealmDevOrderBean it copies the order fields into a new
 * RealmOrderBean and adds the device name and location looked up by dev_id. It also attaches fresh
 * copies of every RealmOrderParamBean sharing that order's maint_id, then writes the whole list
 * with insertOrUpdate. The intent only has to be non-null; its contents are not read.
 */
package com.quamevel.othercomponent;

import android.app.IntentService;
import android.content.Intent;

import com.quamevel.bean.database.RealmDevBean;
import com.quamevel.bean.database.RealmDevOrderBean;
import com.quamevel.bean.database.RealmOrderBean;
import com.quamevel.bean.database.RealmOrderParamBean;
import com.quamevel.data.source.local.WorkOrderLocalDataSource;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class RealmDevOrderIntentService extends IntentService {

    public RealmDevOrderIntentService() {
        super("RealmDevOrderIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // executeTransaction commits once after execute returns and cancels the transaction if
            // execute throws, so either all orders are written or none are.
            WorkOrderLocalDataSource.getInstance().getRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Orders are collected as unmanaged objects and written in one insertOrUpdate
                    // call at the end, instead of one write per order.
                    RealmList<RealmOrderBean> orderBeanList = new RealmList<>();
                    List<RealmDevOrderBean> devOrderBeans = realm.where(RealmDevOrderBean.class).findAll();
                    for (RealmDevOrderBean devOrderBean : devOrderBeans) {
                        // A locally saved order ("暂存") not yet uploaded keeps its edits.
                        RealmOrderBean stored = realm.where(RealmOrderBean.class).equalTo("oid", devOrderBean.getOid()).findFirst();
                        if (stored != null && "暂存".equals(stored.getStatus())) {
                            continue;
                        }
                        RealmOrderBean orderBean = new RealmOrderBean();
                        orderBean.setOid(devOrderBean.getOid());
                        orderBean.setDev_id(devOrderBean.getDev_id());
                        orderBean.setColor(devOrderBean.getColor());
                        orderBean.setStatus(devOrderBean.getStatus());
                        orderBean.setStart_time(devOrderBean.getStart_time());
                        orderBean.setExecutor(devOrderBean.getExecutor());
                        orderBean.setExecutor_uid(devOrderBean.getExecutor_uid());
                        orderBean.setContent(devOrderBean.getContent());
                        orderBean.setMaint_id(devOrderBean.getMaint_id());
                        RealmDevBean devBean = realm.where(RealmDevBean.class).equalTo("dev_id", devOrderBean.getDev_id()).findFirst();
                        // When no device row matches dev_id, dev_name and location stay unset.
                        if (devBean != null) {
                            orderBean.setDev_name(devBean.getDev_name());
                            orderBean.setLocation(devBean.getLocation());
                        }
                        RealmResults<RealmOrderParamBean> realmOrderParamBeen = realm.where(RealmOrderParamBean.class).equalTo("maint_id", devOrderBean.getMaint_id()).findAll();
                        RealmList<RealmOrderParamBean> realmOrderParamBeenList = new RealmList<>();
                        if (realmOrderParamBeen != null && !realmOrderParamBeen.isEmpty()) {
                            for (RealmOrderParamBean realmOrderParamBean1 : realmOrderParamBeen) {
                                // New param objects are built instead of reusing the query
                                // results, so each order carries its own unmanaged copies that
                                // insertOrUpdate writes along with it.
                                RealmOrderParamBean realmOrderParamBean = new RealmOrderParamBean();
                                realmOrderParamBean.setRow_id(realmOrderParamBean1.getRow_id());
                                realmOrderParamBean.setMaint_id(realmOrderParamBean1.getMaint_id());
                                realmOrderParamBean.setResult_type(realmOrderParamBean1.getResult_type());
                                realmOrderParamBean.setValue_min(realmOrderParamBean1.getValue_min());
                                realmOrderParamBean.setValue_max(realmOrderParamBean1.getValue_max());
                                realmOrderParamBean.setCategory(realmOrderParamBean1.getCategory());
                                realmOrderParamBean.setName(realmOrderParamBean1.getName());
                                realmOrderParamBean.setDefault_value(realmOrderParamBean1.getDefault_value());
                                realmOrderParamBean.setValue(realmOrderParamBean1.getValue());
                                realmOrderParamBeenList.add(realmOrderParamBean);
                            }
                        }
                        // An order whose maint_id has no param rows still gets an empty list.
                        orderBean.setParam_value(realmOrderParamBeenList);
                        orderBeanList.add(orderBean);
                    }

                    // insertOrUpdate updates an existing object whose primary key matches and
                    // inserts it otherwise; which field is the key is set by the model class.
                    realm.insertOrUpdate(orderBeanList);
                }
            });

        }
    }
}
