/*
 * Receives MiPush SDK callbacks. The pass-through and arrival handlers read the message's content,
 * title, description and extras into locals, and the other callbacks have empty bodies, so no
 * notification is posted and nothing is forwarded from here.
 */
package com.quamevel.othercomponent;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Map;

public class XMPushMessageReceiver extends PushMessageReceiver {
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        //收到透传消息 id获取方式
        String messageId = miPushMessage.getContent();
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        //获取到推送消息
        String title =  miPushMessage.getTitle();
        String content = miPushMessage.getDescription();
        // The extras map holds any key-value pairs sent along with the message.
        Map<String,String> map =  miPushMessage.getExtra();
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
    }
}
