/*
 * Submits locally cached orders one by one. For each order the server is first asked whether it
 * may still be completed ahead of time. If so, its attachments are uploaded and a "complete"
 * action is posted, and each committed order is removed from the local cache. A main-looper
 * handler drives the loop through the shared index; every callback path increments it and posts
 * again, so the loop moves on after each outcome. After the last order, success and failure counts
 * are shown as a toast and a notification.
 */
package com.quamevel.model;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.quamevel.R;
import com.quamevel.bean.AttachBean;
import com.quamevel.bean.OrderConditionBean;
import com.quamevel.bean.database.RealmOrderBean;
import com.quamevel.data.source.local.WorkOrderLocalDataSource;
import com.quamevel.model.service.ServiceResponse;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.facilities.OrderDataMapper;
import com.quamevel.ui.facilities.orderlist.OrderListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action1;

/**
 * 工单自动提交
 */
public class AutoUploadOrderModel {

    /**
     * Index of the order being submitted. Each outcome increments it once before the next message
     * is posted.
     */
    private AtomicInteger index = new AtomicInteger();

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: with 3 cached orders of which 2 commit, the message reports 2 successes and
            // 1 failure.
            if (index.get() < tempList.size()) {
                submitTask(index.get());
            } else {
                int sucessCount, failCount;
                // Failures are counted as everything not in successUploadList, so skipped and
                // errored orders both count as failed.
                if (successUploadList != null && successUploadList.size() > 0) {
                    sucessCount = successUploadList.size();
                    failCount = tempList.size() - sucessCount;
                } else {
                    sucessCount = 0;
                    failCount = tempList.size();
                }
                String toast = "";
                if (sucessCount > 0 && failCount > 0) {
                    toast = "工单" + sucessCount + "条上传成功，" + failCount + "条上传失败。";
                } else if (sucessCount > 0) {
                    toast = "工单" + sucessCount + "条上传成功。";
                } else if (failCount > 0) {
                    toast = "工单" + failCount + "条上传失败。";
                }
                // The toast stays empty only when both counts are zero, in which case nothing is
                // shown.
                if (!TextUtils.isEmpty(toast)) {
                    Utility.showToast(toast);
                    showNotification(toast);
                }
            }

        }
    };

    /**
     * Snapshot taken at construction. copyFromRealm returns unmanaged copies, so the beans stay
     * readable after their cached orders are removed. Orders cached after create() are not
     * included.
     */
    private List<RealmOrderBean> tempList = WorkOrderLocalDataSource.getInstance()
            .getRealm().copyFromRealm(WorkOrderLocalDataSource.getInstance().getTempOrderList());

    //上传成功的工单列表
    private ArrayList<RealmOrderBean> successUploadList = new ArrayList<>();

    /**
     * Instances come only from create(), and each one gets a fresh snapshot and counters.
     */
    private AutoUploadOrderModel() {
    }

    public static AutoUploadOrderModel create() {
        return new AutoUploadOrderModel();
    }

    /**
     * Does nothing for an empty snapshot; otherwise it starts the loop at index 0.
     */
    public void autoUploadOrder() {
        if (tempList == null || tempList.isEmpty()) {
            return;
        }
        handler.obtainMessage().sendToTarget();
    }

    /**
     * Asks advanceVerify for the order. A reply with getAdvance() equal to 0, or an error, skips
     * the order, which is counted as a failure.
     */
    public void submitTask(int i) {
        final RealmOrderBean orderBean = tempList.get(i);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("oid", "" + orderBean.getOid());//工单id
        WorkOrderModel.getInstance().advanceVerify(params).subscribe(new ServiceResponse<OrderConditionBean>() {
            @Override
            public void onNext(OrderConditionBean orderConditionBean) {
                if (orderConditionBean.getAdvance() != 0) {     //还可提前完成
                    // Stored attachments are converted and uploaded under "dm" first, and the
                    // commit uses the returned records. Without attachments the commit gets null.
                    ArrayList<AttachBean> attachBeans = OrderDataMapper.transformAttach(orderBean.getAttachList());
                    if (attachBeans != null && !attachBeans.isEmpty()) {
                        UploadFileModel.getInstance().uploadFile("dm", attachBeans, new UploadFileModel.CallBack() {
                            @Override
                            public void uploadSuccess(ArrayList<AttachBean> attachBeans) {
                                commitData(orderBean, attachBeans);
                            }
                        });
                    } else {
                        commitData(orderBean, null);
                    }
                } else {
                    index.incrementAndGet();
                    handler.obtainMessage().sendToTarget();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                index.incrementAndGet();
                handler.obtainMessage().sendToTarget();
            }
        });
    }

    /**
     * On success the order is recorded, removed from the local cache, and the loop advances. On
     * failure the loop only advances, so the order stays cached.
     */
    public void commitData(final RealmOrderBean orderBean, ArrayList<AttachBean> attachBeans) {
        Map<String, String> params = getParamMap(orderBean, attachBeans);
        WorkOrderModel.getInstance().actionOrder(params).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                successUploadList.add(orderBean);
                WorkOrderLocalDataSource.getInstance().removeCacheOrder(orderBean);
                index.incrementAndGet();
                handler.obtainMessage().sendToTarget();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                index.incrementAndGet();
                handler.obtainMessage().sendToTarget();
            }
        });
    }

    @NonNull
    private Map<String, String> getParamMap(RealmOrderBean orderBean, ArrayList<AttachBean> attachBeans) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", "YOUR_APP_ID");
        params.put("session_id", SettingUtility.getSessionId());
        params.put("oid", String.valueOf(orderBean.getOid()));
        params.put("type", "complete");
        params.put("reason", "");
        params.put("result", orderBean.getResults());
        params.put("remark", orderBean.getRemark());
        params.put("longitude", orderBean.getRealmGeoBean() != null ? orderBean.getRealmGeoBean().getLon() : "");
        params.put("latitude", orderBean.getRealmGeoBean() != null ? orderBean.getRealmGeoBean().getLat() : "");
        params.put("param", orderBean.getParam());
        params.put("start_time", orderBean.getExecute_start_time());
        params.put("complete_time", orderBean.getComplete_time());
        ArrayList<AttachBean> tempAudioAttachList = UploadFileModel.getInstance().getAttach(attachBeans, "audio");//音频附件列表
        ArrayList<AttachBean> tempImageAttachList = UploadFileModel.getInstance().getAttach(attachBeans, "image");//图片附件列表
        params.put("audio", UploadFileModel.getInstance().getAttachInfo(tempAudioAttachList));
        params.put("img", UploadFileModel.getInstance().getAttachInfo(tempImageAttachList));
        params.put("other_persons", orderBean.getOther_persons() == null ? "" : orderBean.getOther_persons());

        return params;
    }

    private void showNotification(String content) {
        NotificationManagerCompat mNotificationManager;
        mNotificationManager = NotificationManagerCompat.from(GlobalContext.getInstance());
        // Tapping the notification opens the order list, and setAutoCancel dismisses it.
        PendingIntent pendingIntent = PendingIntent.getActivity(GlobalContext.getInstance(), 0, OrderListActivity.newIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(GlobalContext.getInstance())
                .setAutoCancel(true)
                .setContentTitle("工单自动上传")
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis());

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle(builder)
                .setBigContentTitle("工单自动上传")
                .bigText(content);
        Notification notification = style.build();
        // The id is derived from the time in tenths of a second, cast to int, so notifications
        // from separate runs usually get different ids and do not replace each other.
        mNotificationManager.notify((int) (System.currentTimeMillis() / 100), notification);
    }
}
