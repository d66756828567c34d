/* Stand-in for the Baidu Trace SDK's com.baidu.trace.model.BaseResponse: the request's tag and a status. */
package com.baidu.trace.model;

public abstract class BaseResponse {
    private final int tag;
    private final int status;
    private final String message;

    protected BaseResponse(int tag, int status, String message) {
        this.tag = tag;
        this.status = status;
        this.message = message;
    }

    public int getTag() {
        return tag;
    }

    /** StatusCodes.SUCCESS, or why the request failed. */
    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
