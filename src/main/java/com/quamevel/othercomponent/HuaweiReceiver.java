/*
 * Receives Huawei HMS push callbacks. onPushState forwards the push state in a broadcast. onEvent
 * first cancels the notification the user opened or clicked. It then reads "id" and "p" from the
 * JSON array under "pushMsg" and passes them to toActivity. toActivity maps the code "p" to an
 * action: "M12" restarts CheckMissionService with its update action, "M0" and unknown codes do
 * nothing, and the other codes open a screen.
 */
package com.quamevel.othercomponent;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.quamevel.support.utils.GlobalContext;
import com.quamevel.support.utils.reactnative.QuamevelReactActivity;
import com.quamevel.ui.customerservice.ServiceAcceptActivity;
import com.quamevel.ui.facilities.orderlist.OrderListActivity;
import com.quamevel.ui.messagecenter.ShowFaceActivity;
import com.quamevel.ui.personaloffice.email.EmailDetailActivity;
import com.huawei.hms.support.api.push.PushReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiReceiver extends PushReceiver {
    /**
     * Action of the broadcast that onPushState sends, carrying type 2 and the push state.
     */
    public static final String ACTION_UPDATEUI = "action.updateUI";
    public static final String TAG = "HuaweiPushRevicer";


    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
    }

    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return super.onPushMsg(context, msg, bundle);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        intent.putExtra("type", 2);
        intent.putExtra("pushState", pushState);
        // Sent as an implicit broadcast with the "type" and "pushState" extras for any listener
        // registered for ACTION_UPDATEUI.
        context.sendBroadcast(intent);
    }


    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        String id = "";
        String p = "";

        // The custom JSON is read for every event, not only for opened or clicked notifications.
        String pushMsg = extras.getString("pushMsg");     //如果是设置了自定义json消息的话，就用这个Key来取
        //如果定义自己处理动作，在以下方法实现。
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // 0 means no notification id was supplied, so nothing is cancelled.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notifyId);
            }
        }

        // Without a custom message there is nothing to route, but the cancel above has already
        // run.
        if (pushMsg == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(pushMsg);
            // Later array elements overwrite earlier values. [{"id":"5"},{"p":"M1"}] gives id "5"
            // and p "M1", and a key never present stays "".
            for (int i = 0; i < array.length(); i++) {
                JSONObject js = array.getJSONObject(i);
                if (js.has("id")) {
                    id = js.getString("id");
                }
                if (js.has("p")) {
                    p = js.getString("p");
                }
            }
            // Called once after the loop with the last values found. An empty array gives p "",
            // which toActivity ignores.
            toActivity(context, id, p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 透传消息
     */
    @Override
    public void onPushMsg(Context context, byte[] msg, String msgId) {
        super.onPushMsg(context, msg, msgId);

    }

    public void showToast(final String toast, final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }).start();
    }

    public void toActivity(Context context, String id, String p) {
        Intent intent = new Intent();
        if (p.equals("M12")) {
            Intent i = new Intent(GlobalContext.getInstance(), CheckMissionService.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With UPDATE_ACTION, CheckMissionService downloads fresh data and reminds about
            // orders starting within the next hour.
            i.setAction(CheckMissionService.UPDATE_ACTION);
            context.startService(i);
            return;
        }
        if (p.equals("M0")) {
            return;
        }
        if (p.equals("M1")) {
            // "M1" needs id to be a decimal integer. Integer.parseInt throws NumberFormatException
            // for any other text, including "".
            intent = EmailDetailActivity.newIntent("inbox", Integer.parseInt(id));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (p.equals("M11")) {
            intent = OrderListActivity.newIntent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (p.equals("M20")) {  //人脸签到，点击消息直接显示 签到信息的 弹框
            // Unlike the other codes, this branch sets no intent flags here.
            intent = ShowFaceActivity.newIntent("" + id);
        } else if (p.equals("M5")) {
            //跳转到 服务接单界面
            intent = ServiceAcceptActivity.newIntent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (p.equals("env1")) {  //跳转到rn 环境巡检界面
            // The React Native screens are chosen by the name passed to newIntent.
            intent = QuamevelReactActivity.newIntent("EnvironmentCheckMain");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (p.equals("env2")) {  //跳转到rn 待巡检环境点
            intent = QuamevelReactActivity.newIntent("EnvironmentExcuteMain");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (p.equals("M53")) {  //跳转到客户服务站列表
            intent = QuamevelReactActivity.newIntent("TaskCustomServer");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (p.equals("att1")) {
            intent = QuamevelReactActivity.newIntent("ApprovalMain");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (p.equals("att2")) {
            intent = QuamevelReactActivity.newIntent("DraftMainView");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            // An unknown or missing p opens nothing.
            return;
        }
        // Started from the receiver's context, so each branch above needs its intent to be ready
        // to launch from outside an activity.
        context.startActivity(intent);
    }

}
