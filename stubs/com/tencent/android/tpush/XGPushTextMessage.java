// Stand-in for Tencent XG push (com.tencent.android.tpush): a pass-through message, read by
// XGPushBaseReceiver from the delivered Intent's extras.
package com.tencent.android.tpush;

public class XGPushTextMessage {

    final String title;
    final String content;
    final String customContent;

    XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
