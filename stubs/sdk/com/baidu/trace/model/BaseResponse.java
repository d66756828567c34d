/* Stand-in for the Baidu Trace SDK's com.baidu.trace.model.BaseResponse: a status. */
package com.baidu.trace.model;

public abstract class BaseResponse {
    private final int status;

    protected BaseResponse(int status) {
        this.status = status;
    }

    /** StatusCodes.SUCCESS, or why the request failed. */
    public int getStatus() {
        return status;
    }
}
