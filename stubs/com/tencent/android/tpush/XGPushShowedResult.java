// Stand-in for Tencent XG push (com.tencent.android.tpush): a notification that was shown, read by
// XGPushBaseReceiver from the delivered Intent's extras.
package com.tencent.android.tpush;

public class XGPushShowedResult extends XGPushTextMessage {

    final long msgId;

    XGPushShowedResult(long msgId, String title, String content, String customContent) {
        super(title, content, customContent);
        this.msgId = msgId;
    }
}
