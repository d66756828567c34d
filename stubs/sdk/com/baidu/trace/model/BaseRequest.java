/*
 * Stand-in for the Baidu Trace SDK's com.baidu.trace.model.BaseRequest: the caller's tag and trace service id (the
 * stand-in keeps one service and the program reads no tags back).
 */
package com.baidu.trace.model;

public abstract class BaseRequest {

    protected BaseRequest(int tag, long serviceId) {
    }
}
