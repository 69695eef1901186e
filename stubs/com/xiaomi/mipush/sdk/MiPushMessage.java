// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk): a pushed message, read by
// PushMessageReceiver from the delivered Intent's extras.
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage {

    String content;
    String title;
    String description;
    Map<String, String> extra = new HashMap<>();

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
