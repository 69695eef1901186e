// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk): the base of the app's MiPush receiver.
// Xiaomi's push server is not rebuilt; the receiver hands its callbacks what Android delivers to
// it, read from the Intent:
//   ACTION_MESSAGE, extra "message_type" (TYPE_*), "content", "title", "description" and a Bundle
//     "extra" of strings -> the matching message callback;
//   ACTION_COMMAND, extras "command", "result_code" (long), "reason", "command_arguments"
//     (String list) -> onCommandResult, and onReceiveRegisterResult when command is "register".
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_COMMAND = "com.xiaomi.mipush.COMMAND_RESULT";
    public static final int TYPE_PASS_THROUGH = 0;
    public static final int TYPE_NOTIFICATION_ARRIVED = 1;
    public static final int TYPE_NOTIFICATION_CLICKED = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            MiPushMessage message = new MiPushMessage();
            message.content = intent.getStringExtra("content");
            message.title = intent.getStringExtra("title");
            message.description = intent.getStringExtra("description");
            Bundle extra = intent.getBundleExtra("extra");
            if (extra != null) {
                for (String key : extra.keySet()) {
                    message.extra.put(key, extra.getString(key));
                }
            }
            switch (intent.getIntExtra("message_type", TYPE_PASS_THROUGH)) {
                case TYPE_NOTIFICATION_ARRIVED:
                    onNotificationMessageArrived(context, message);
                    break;
                case TYPE_NOTIFICATION_CLICKED:
                    onNotificationMessageClicked(context, message);
                    break;
                default:
                    onReceivePassThroughMessage(context, message);
                    break;
            }
        } else if (ACTION_COMMAND.equals(intent.getAction())) {
            MiPushCommandMessage message = new MiPushCommandMessage();
            message.command = intent.getStringExtra("command");
            message.resultCode = intent.getLongExtra("result_code", 0);
            message.reason = intent.getStringExtra("reason");
            ArrayList<String> arguments = intent.getStringArrayListExtra("command_arguments");
            if (arguments != null) {
                message.commandArguments.addAll(arguments);
            }
            onCommandResult(context, message);
            if ("register".equals(message.command)) {
                onReceiveRegisterResult(context, message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
