// Stand-in for the Baidu trace SDK (com.baidu.trace): which service and entity a track belongs to.
package com.baidu.trace;

import android.app.Notification;

public class Trace {

    final long serviceId;
    final String entityName;
    boolean needObjectStorage;
    Notification notification;

    public Trace(long serviceId, String entityName) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public void setNeedObjectStorage(boolean needObjectStorage) {
        this.needObjectStorage = needObjectStorage;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
