// Stand-in for the Huawei HMS push receiver (com.huawei.hms.support.api.push): the base of the
// app's Huawei receiver. Huawei's push server is not rebuilt; the receiver hands its callbacks
// what Android delivers to it, read from the Intent:
//   ACTION_TOKEN, extra "device_token" (String)  -> onToken(context, token, extras)
//   ACTION_PUSH_MSG, extra "msg" (byte[]), "msg_id" -> onPushMsg(context, msg, extras), and
//     onPushMsg(context, msg, msgId) when that answers false
//   ACTION_EVENT, extra "event" (Event name), the rest of the extras (pushMsg, pushNotifyId ...)
//     -> onEvent(context, event, extras)
//   ACTION_PUSH_STATE, extra "push_state" (boolean) -> onPushState(context, state)
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_PUSH_MSG = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_EVENT = "com.huawei.intent.action.PUSH";
    public static final String ACTION_PUSH_STATE = "com.huawei.intent.action.PUSH_STATE";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (ACTION_TOKEN.equals(action)) {
            onToken(context, extras.getString("device_token"), extras);
        } else if (ACTION_PUSH_MSG.equals(action)) {
            byte[] msg = extras.getByteArray("msg");
            if (!onPushMsg(context, msg, extras)) {
                onPushMsg(context, msg, extras.getString("msg_id"));
            }
        } else if (ACTION_EVENT.equals(action)) {
            String event = extras.getString("event");
            if (event != null) {
                onEvent(context, Event.valueOf(event), extras);
            }
        } else if (ACTION_PUSH_STATE.equals(action)) {
            onPushState(context, extras.getBoolean("push_state"));
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
        onToken(context, token);
    }

    public void onToken(Context context, String token) {
    }

    /** Answers true when the message is handled; the base handles none. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onPushMsg(Context context, byte[] msg, String msgId) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
