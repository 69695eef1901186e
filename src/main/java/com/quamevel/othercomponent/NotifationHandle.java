/*
 * Turns a push payload into an on-screen notification: handleNotifation parses the JSON with Gson,
 * reads the module code p from its param, and drops the message when validModuleAccess reports
 * that a needed permission is missing. It then either acts directly (starting a service for M12,
 * opening a login prompt for M0) or picks the PendingIntent that a tap will fire. Three groups of
 * codes are posted through initXGNotification with a per-group sound and a fixed id, and
 * everything else through yunba with a random id and no sound set. A single lazily created
 * instance is shared through getInstance.
 */
package com.quamevel.othercomponent;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.quamevel.R;
import com.quamevel.bean.CustomContentBaseBean;
import com.quamevel.bean.CustomContentBean;
import com.quamevel.support.settinghelper.SettingUtility;
import com.quamevel.support.utils.AppManager;
import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.Utility;
import com.quamevel.support.utils.reactnative.QuamevelReactActivity;
import com.quamevel.ui.customerservice.ServiceAcceptActivity;
import com.quamevel.ui.customerservice.ServiceAcceptDetailActivity;
import com.quamevel.ui.facilities.orderlist.OrderListActivity;
import com.quamevel.ui.login.LoginActivity;
import com.quamevel.ui.login.LoginNotificationActivity;
import com.quamevel.ui.messagecenter.ShowFaceActivity;
import com.quamevel.ui.personaloffice.email.EmailDetailActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Random;

public class NotifationHandle {
    private static NotifationHandle instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call; the class keeps no other state.
     */
    public static NotifationHandle getInstance() {
        if (instance == null) {
            instance = new NotifationHandle();
        }
        return instance;
    }

    /**
     * 信鸽通知
     */
    private void initXGNotification(Context mContext, Uri uriSound, String title, String content, PendingIntent pi) {
        NotificationManager mNotifyManager;
        NotificationCompat.Builder mBuilder;
        mNotifyManager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(mContext)
                .setAutoCancel(true)//点击后让通知发回自动取消
                .setContentTitle(title)
                .setSound(uriSound)
                .setContentText(content)
                .setContentIntent(pi)
                .setSmallIcon(R.mipmap.ic_launcher)//设置小图标
                .setWhen(System.currentTimeMillis());//收到推送时的时间
        // Wrapping the builder in BigTextStyle lets the expanded notification show the whole
        // content instead of one truncated line.
        Notification n = new NotificationCompat.BigTextStyle(mBuilder)
                .setBigContentTitle(title)
                .bigText(content).build();
        // The id is fixed at 0, so each notification posted through this method replaces the one
        // it posted before instead of stacking.
        mNotifyManager.notify(0, n);
    }

    /**
     * 云巴
     */
    private void yunba(Context context, String title, String content, PendingIntent pi) {
        // Unlike initXGNotification, no sound and no expanded text style are set here.
        NotificationCompat.Builder build = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pi)
                .setAutoCancel(true);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fresh random id each time keeps these notifications side by side; one replaces another
        // only if two random ids happen to match.
        nm.notify(new Random().nextInt(), build.build());
    }

    public void handleNotifation(String custom, String uuid) {
        Context context = GlobalContext.getInstance();
        //默认
        PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent().setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        Gson gson = new Gson();
        // Expects JSON with title, content and param; without it there is nothing to show. A param
        // or p that is missing gives the empty type, shown like any type not handled below.
        CustomContentBaseBean customContentBaseBean = gson.fromJson(custom, CustomContentBaseBean.class);
        if (customContentBaseBean == null) return;
        //主题
        String title = customContentBaseBean.getTitle();
        //内容
        String content = customContentBaseBean.getContent();
        //参数
        CustomContentBean param = customContentBaseBean.getParam();
        //获取模块标识
        String p = param == null || param.getP() == null ? "" : param.getP();
        //验证模块权限
        if (!p.isEmpty() && validModuleAccess(param)) return;

        // Only a non-empty p that passed the permission check, or an empty p, reaches here. For
        // example, p = "M1" with "oa_1_12_1" missing from the access list was already dropped,
        // while "M16" has no permission rule and always continues.
        if (p.equals("M12")) {
            // 处理巡更任务通知
            Intent patrolSrv = new Intent(GlobalContext.getInstance(), CheckMissionService.class);
            patrolSrv.setAction("com.quamevel.othercomponent.patrol_update");
            // M12 posts nothing itself: it hands the update to CheckMissionService through the
            // patrol_update action and returns before the posting step.
            GlobalContext.getInstance().startService(patrolSrv);
            return;
        } else if (p.equals("M0")) {
            //登录通知
            if (AppManager.getAppManager().currentActivity() == null) {
                // Without a foreground activity there is nothing to start the login prompt from,
                // so the message is dropped.
                return;
            }
            boolean result = AppManager.getAppManager().isOpenActivity(LoginActivity.class);
            // The prompt opens only when LoginActivity is not already open, and the push content
            // is passed to its newIntent.
            if (!result) {
                AppManager.getAppManager().currentActivity().startActivity(LoginNotificationActivity.newIntent(content));
            }
            return;
        } else if (p.equals("M1")) {
            // The request code is derived from the email id, so each email keeps its own
            // PendingIntent and a newer push does not rewrite an earlier one's extras.
            pi = PendingIntent.getActivity(context, (param.getId() + "").hashCode(), EmailDetailActivity.newIntent("inbox", param.getId()), PendingIntent.FLAG_UPDATE_CURRENT);

        } else if (p.equals("M11")) {
            // PendingIntents are matched by request code and Intent target, not by extras, so
            // FLAG_UPDATE_CURRENT on request code 0 refreshes the extras of an existing matching
            // one instead of creating another.
            pi = PendingIntent.getActivity(context, 0, OrderListActivity.newIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (p.equals("M20")) {
            pi = PendingIntent.getActivity(context, 0, ShowFaceActivity.newIntent(param.getId() + ""), PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (p.equals("M5")) {
            // For M5 the title picks the screen: a title containing "退件" opens the in-progress
            // list, and any other title or a null title opens the detail screen for param's id.
            if (title != null && title.contains("退件")) {
                //服务受理-受理中界面
                pi = PendingIntent.getActivity(context, 0, ServiceAcceptActivity.newIntent(), PendingIntent.FLAG_UPDATE_CURRENT);

            } else {
                //申请人审核界面
                pi = PendingIntent.getActivity(context, 0, ServiceAcceptDetailActivity.newIntent(param.getId() + ""), PendingIntent.FLAG_UPDATE_CURRENT);

            }

        } else if (p.equals("env1")) {
            Intent intent = QuamevelReactActivity.newIntent("EnvironmentCheckMain");
            // FLAG_ACTIVITY_NEW_TASK lets the React screen start outside an activity.
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward and removes the
            // activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (p.equals("env2")) {
            Intent intent = QuamevelReactActivity.newIntent("EnvironmentExcuteMain");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (p.equals("M53")) {
            Intent intent = QuamevelReactActivity.newIntent("TaskCustomServer");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (p.equals("att1") || p.equals("att2")) {
            // att1 and att2 share one target screen.
            Intent intent = QuamevelReactActivity.newIntent("ApprovalMain");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        }
        // Codes with no case above, such as M2, M3, M6 and M16, keep the default PendingIntent,
        // which only names this app's package and is immutable.
        if (p.equals("M2") || p.equals("M3") || p.equals("M5") || p.equals("M6") || p.equals("M16") || p.equals("env1") || p.equals("env2")) {

            // Each group gets its own android.resource URI, built from the package name and a
            // fixed number, so the three groups use different sounds; the number is used exactly
            // as given.
            initXGNotification(context, Uri.parse("android.resource://" + context.getPackageName() + "/2131230722"), title, content, pi);

        } else if (p.equals("M1")) {
            initXGNotification(context, Uri.parse("android.resource://" + context.getPackageName() + "/2131230721"), title, content, pi);
        } else if (p.equals("M11") || p.equals("M12")) {
            initXGNotification(context, Uri.parse("android.resource://" + context.getPackageName() + "/2131230723"), title, content, pi);
        } else {
            // Everything else is posted by yunba, including an empty p, M4, M20, M53, att1, att2
            // and any unknown code.
            yunba(context, title, content, pi);
        }

    }

    /**
     * 验证模块权限
     *
     * @return true  没权限；
     */
    private boolean validModuleAccess(CustomContentBean customContentBean) {
        boolean valid = false;
        // The permission list comes from stored settings through Utility.getLimit; a null list
        // fails every code checked below.
        ArrayList<String> access = (ArrayList<String>) Utility.getLimit(SettingUtility.getAccess());
        String p = customContentBean.getP();
        // Each listed code needs one permission string, and codes not listed here, such as M16 or
        // env1, are never blocked. Example: p = "M11" with a list lacking "dv_0_2_2" returns true,
        // and the caller drops the push.
        if (p.equals("M1") && (access == null || !access.contains("oa_1_12_1"))) {
            return true;
        }
        if (p.equals("M2") && (access == null || !access.contains("oa_1_1_1"))) {
            return true;
        }
        if (p.equals("M3") && (access == null || !access.contains("oa_1_1_2"))) {
            return true;
        }
        if (p.equals("M4") && (access == null || !access.contains("oa_1_6_0"))) {
            return true;
        }
        if (p.equals("M5") && (access == null || !access.contains("ps_1_1_0"))) {
            return true;
        }
        if (p.equals("M6") && (access == null || !access.contains("ps_1_1_2"))) {
            return true;
        }
        if (p.equals("M11") && (access == null || !access.contains("dv_0_2_2"))) {
            return true;
        }
        if (p.equals("M12") && (access == null || !access.contains("om_0_0"))) {
            return true;
        }
        // valid stays false, so reaching this line means the push may be shown.
        return valid;
    }

}
