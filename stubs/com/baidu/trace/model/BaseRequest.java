// Stand-in for the Baidu trace SDK (com.baidu.trace.model): what every trace request carries.
package com.baidu.trace.model;

public abstract class BaseRequest {

    protected int tag;
    protected long serviceId;

    protected BaseRequest() {
    }

    protected BaseRequest(int tag, long serviceId) {
        this.tag = tag;
        this.serviceId = serviceId;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }
}
