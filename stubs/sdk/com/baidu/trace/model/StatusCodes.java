/* Stand-in for the Baidu Trace SDK's com.baidu.trace.model.StatusCodes. */
package com.baidu.trace.model;

public class StatusCodes {
    public static final int SUCCESS = 0;
}
