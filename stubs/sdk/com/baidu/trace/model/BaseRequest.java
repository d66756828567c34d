/* Stand-in for the Baidu Trace SDK's com.baidu.trace.model.BaseRequest: the caller's tag and trace service id. */
package com.baidu.trace.model;

public abstract class BaseRequest {
    private final int tag;
    private final long serviceId;

    protected BaseRequest(int tag, long serviceId) {
        this.tag = tag;
        this.serviceId = serviceId;
    }

    public int getTag() {
        return tag;
    }

    public long getServiceId() {
        return serviceId;
    }
}
