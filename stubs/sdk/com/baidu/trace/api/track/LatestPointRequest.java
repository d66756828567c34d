/* Stand-in for the Baidu Trace SDK's com.baidu.trace.api.track.LatestPointRequest. */
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseRequest;

public class LatestPointRequest extends BaseRequest {
    private final String entityName;

    /**
     * This stub's BaseRequest discards the tag and service id, while the SDK's request keeps both.
     */
    public LatestPointRequest(int tag, long serviceId, String entityName) {
        super(tag, serviceId);
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }
}
