/*
 * Builds reminders for patrol orders that start soon and shows each reminder as a toast and as a
 * notification. Each start first checks the access list and two settings. The route list is then
 * downloaded again or read from the cache, and handleOfflineData picks the orders whose start time
 * falls in a window. combineInfo marks those orders as toasted, and the whole list is saved back
 * to the cache, so the next run skips them. The isTempOrder field is set in onHandleIntent and
 * read later by handleOfflineData, including from the download callback. A wake lock is held from
 * onCreate until onDestroy.
 */
package com.quamevel.othercomponent;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.quamevel.R;
import com.quamevel.bean.OffLineOrderBean;
import com.quamevel.bean.OffLineRouteBean;
import com.quamevel.bean.OffLineRouteListBean;
import com.quamevel.model.InspectionOrderModel;
import com.quamevel.model.PatrolOrderDownloadModel;
import com.quamevel.support.file.FileDownloaderHttpHelper;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.TimeUtility;
import com.quamevel.support.utils.Utility;
import com.quamevel.ui.ordermangement.PatrolMangerActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * CheckMission is listening to the patrol task, if the patrol task arrived, it will popup the notification windows to users to do it.
 *
 */
public class CheckMissionService extends IntentService {

    /**
     * 1000 * 60 * 60 * 3 = 10,800,000 ms. It is compared against the cache's create time in
     * milliseconds.
     */
    private static final int THREE_HOUR = 1000 * 60 * 60 * 3;
    private NotificationManagerCompat mManager;
    public static final String UPDATE_ACTION = "com.quamevel.othercomponent.patrol_update";
    @SuppressWarnings("deprecation")
    PowerManager.WakeLock wakeLock = null;
    /**
     * True only when the start came from UPDATE_ACTION. It picks the 0–3600 second window instead
     * of 1800–3600.
     */
    private boolean isTempOrder = false;

    public CheckMissionService() {
        super("CheckMissionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ArrayList<String> reportWorkerLimit = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        // Any one missing condition stops the run: the "om_0_0" entry in the access list, message
        // push, or the patrol end remind setting.
        if (!reportWorkerLimit.contains("om_0_0") || !SettingUtility.getMessagePushState() || !SettingUtility.getPatrolEndRemind()) {
            return;
        }

        // HuaweiReceiver sends this action for push code "M12". It always downloads fresh data,
        // whatever the cache holds.
        if (intent.getAction() != null && intent.getAction().equals(UPDATE_ACTION)) {
            isTempOrder = true;
            downloadOfflineData();
            return;
        }

        isTempOrder = false;
        OffLineRouteListBean bean = InspectionOrderModel.getInstance().getOffLineRouteList("-1");
        // With no cached list or no routes, there is nothing to scan, so the data is downloaded.
        if (bean == null || bean.getRoute() == null || bean.getRoute().size() <= 0) {
            downloadOfflineData();
            return;
        } else if (System.currentTimeMillis() - bean.getCreateTime() >= THREE_HOUR && Utility.isConnected(getApplicationContext())) {
            downloadOfflineData();
        } else {
            // bean leaves out the temp-saved orders, so the cache itself is handled and saved back.
            handleOfflineData(new Gson().fromJson(Utility.getCacheData("/v2/inspect/offline_list"), OffLineRouteListBean.class));
        }
    }

    // Download offline data from server.
    private void downloadOfflineData() {
        PatrolOrderDownloadModel downloadModel = new PatrolOrderDownloadModel(true, new FileDownloaderHttpHelper.DownloadListener() {
            @Override
            public void completed() {
                super.completed();

                // Reads the list the download has just cached. An empty result means nothing is
                // shown and nothing is saved.
                String data = Utility.getCacheData("/v2/inspect/offline_list");
                if (!TextUtils.isEmpty(data)) {
                    OffLineRouteListBean bean = new Gson().fromJson(data, OffLineRouteListBean.class);
                    handleOfflineData(bean);
                }
            }
        });

        downloadModel.downloadData();
    }

    private void handleOfflineData(OffLineRouteListBean bean) {
        long currentTime = System.currentTimeMillis();
        // Start times and range_end are compared in seconds, so the millisecond clock is divided
        // by 1000.
        long currentTimestamp = System.currentTimeMillis() / 1000;
        // If the list's range has already ended or it has no routes, the method returns before
        // anything is shown or saved.
        if (bean == null || bean.getRange_end() <= currentTimestamp || bean.getRoute() == null || bean.getRoute().isEmpty()) return;

        String content = "";
        List<OffLineOrderBean> list;
        if (isTempOrder) {
            // Takes orders starting from now up to one hour ahead. With now = 1000 s, a start of
            // 1000 or 4600 is included and 4601 is not.
            list = getList(bean, 0, 3600, currentTimestamp);
            content = "您在" + TimeUtility.customeFormateHoursAndMinutes(currentTime) + "-"
                    + TimeUtility.customeFormateHoursAndMinutes(currentTime + 60 * 60 * 1000)
                    + "有以下地点需要巡检：";
        } else {
            // Takes orders starting 30 to 60 minutes ahead. With now = 1000 s, a start of 2900
            // (+1900) is included, while 2500 (+1500) is left for a later run. The text below
            // shows the same window as clock times.
            list = getList(bean, 1800, 3600, currentTimestamp);
            content = "您在" + TimeUtility.customeFormateHoursAndMinutes(currentTime + 1000 * 60 * 30) + "-"
                    + TimeUtility.customeFormateHoursAndMinutes(currentTime + 60 * 60 * 1000)
                    + "有以下地点需要巡检：";
        }
        // combineInfo sets isToast on the chosen orders, so it must run before the save on the
        // next line for the flags to persist.
        showInfo(content, combineInfo(list));
        // Saved even when no order matched, which keeps the cache in step with the list that was
        // handled.
        Utility.saveCacheData("/v2/inspect/offline_list", new Gson().toJson(bean, OffLineRouteListBean.class));

    }

    // Joins the place names of the orders and marks the orders as already toasted.
    private String combineInfo(List<OffLineOrderBean> list) {
        StringBuilder builder = new StringBuilder();
        // With no orders the result is "", and showInfo then shows nothing.
        if (list == null || list.isEmpty()) return builder.toString();
        for (int i = 0; i < list.size(); i++) {
            OffLineOrderBean orderBean = list.get(i);
            builder.append(orderBean.getPlaceName());
            orderBean.setIsToast(true);
            // A comma goes between names and none after the last, so two places "A" and "B" give
            // "A,B".
            if (i != list.size() - 1) builder.append(",");
        }
        return builder.toString();
    }

    // Collects the orders not yet toasted whose start time lies between fromSecond and secondRange seconds from now.
    private List<OffLineOrderBean> getList(OffLineRouteListBean bean, int fromSecond, int secondRange, long currentTimestamp) {

        List<OffLineOrderBean> tempList = new ArrayList<>();
        List<OffLineRouteBean> rootList = bean.getRoute();
        for (int i = 0; i < rootList.size(); i++) {
            OffLineRouteBean rootBean = rootList.get(i);
            if (rootBean == null || rootBean.getOrder() == null || rootBean.getOrder().size() <= 0)
                continue;

            List<OffLineOrderBean> list = rootBean.getOrder();
            for (int j = 0; j < list.size(); j++) {
                OffLineOrderBean orderBean = list.get(j);
                // Both bounds are inclusive. Orders already toasted or flagged as saved in the
                // temp list are skipped even when they are in the window.
                if (!orderBean.isToast() && !orderBean.isSavedInTempList() && orderBean.getStartTime() - currentTimestamp >= fromSecond
                        && orderBean.getStartTime() - currentTimestamp <= secondRange) {
                    tempList.add(orderBean);
                }
            }
        }

        return tempList;
    }


    private void showInfo(String prefix, String places) {
        // Nothing is shown when no place matched, so an empty prefix-only message never appears.
        if (TextUtils.isEmpty(places)) return;
        final String finalMessage = prefix + places;
        // onHandleIntent runs on the IntentService worker thread, so the toast is posted to the UI
        // handler.
        GlobalContext.getInstance().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                Utility.showToast(finalMessage);
            }
        });
        showNotification(finalMessage);
    }

    private void showNotification(String message) {
        // Request code 0 with FLAG_UPDATE_CURRENT means every patrol notification shares one
        // PendingIntent, and its extras are updated to the latest.
        Intent intent = PatrolMangerActivity.newIntent("", "", "");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this).setAutoCancel(true).setContentTitle("您有新的巡检工单")
                        .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.msgcome))
                        .setContentText(message).setContentIntent(pendingIntent)
                        .setSmallIcon(R.mipmap.ic_launcher).setWhen(System.currentTimeMillis());
        // The notification id is derived from the current time divided by 100, so reminders sent
        // at different times get different ids and stay side by side.
        Notification notification = new NotificationCompat.BigTextStyle(builder).setBigContentTitle("您有新的巡检工单").bigText(message)
                .build();
        // 显示通知
        mManager.notify((int) (System.currentTimeMillis() / 0x64L), notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Taken before any intent is handled so the CPU stays awake through the download and the
        // notification.
        acquireWakeLock();
        mManager = NotificationManagerCompat.from(GlobalContext.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
    }

    @SuppressWarnings("deprecation")
    private void acquireWakeLock() {
        // The null check stops a second lock from being created if onCreate runs again on the same
        // instance.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (null != wakeLock) wakeLock.acquire();
        }
    }

    // Release wake lock
    @SuppressWarnings("deprecation")
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            // Cleared so that a later acquireWakeLock creates a new lock instead of reusing a
            // released one.
            wakeLock = null;
        }
    }

}
