// Stand-in for Tencent XG push (com.tencent.android.tpush): the base of the app's push receiver.
// It hands its callbacks what Android delivers to it, read from the Intent:
//   ACTION_PUSH_MESSAGE, extras title / content / custom_content (+ msg_id): with boolean extra
//     "notification" true, an XGNotifaction goes to the callback set by
//     XGPushManager.setNotifactionCallback (or is posted by doNotify() when none is set), then
//     onNotifactionShowedResult; otherwise onTextMessage;
//   ACTION_FEEDBACK, extra "type" (TYPE_*) with error_code / token / account / tag_name /
//     title / content / custom_content / msg_id: the matching result callback.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_UNREGISTER = 2;
    public static final int TYPE_SET_TAG = 3;
    public static final int TYPE_DELETE_TAG = 4;
    public static final int TYPE_NOTIFACTION_CLICKED = 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String customContent = intent.getStringExtra("custom_content");
        long msgId = intent.getLongExtra("msg_id", System.currentTimeMillis());
        int errorCode = intent.getIntExtra("error_code", 0);
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            if (intent.getBooleanExtra("notification", false)) {
                XGNotifaction notifaction = new XGNotifaction(context, (int) msgId, title, content, customContent);
                XGPushNotifactionCallback callback = XGPushManager.getNotifactionCallback();
                if (callback != null) {
                    callback.handleNotify(notifaction);
                } else {
                    notifaction.doNotify();
                }
                onNotifactionShowedResult(context, new XGPushShowedResult(msgId, title, content, customContent));
            } else {
                onTextMessage(context, new XGPushTextMessage(title, content, customContent));
            }
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            switch (intent.getIntExtra("type", 0)) {
                case TYPE_REGISTER:
                    onRegisterResult(context, errorCode,
                            new XGPushRegisterResult(intent.getStringExtra("token"), intent.getStringExtra("account")));
                    break;
                case TYPE_UNREGISTER:
                    onUnregisterResult(context, errorCode);
                    break;
                case TYPE_SET_TAG:
                    onSetTagResult(context, errorCode, intent.getStringExtra("tag_name"));
                    break;
                case TYPE_DELETE_TAG:
                    onDeleteTagResult(context, errorCode, intent.getStringExtra("tag_name"));
                    break;
                case TYPE_NOTIFACTION_CLICKED:
                    onNotifactionClickedResult(context, new XGPushClickedResult(msgId, title, content, customContent));
                    break;
                default:
                    break;
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
