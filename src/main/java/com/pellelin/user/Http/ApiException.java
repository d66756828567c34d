/*
 * Unchecked exception carrying a server message and numeric result code, which ResponseFunc throws
 * on a failed response.
 */
package com.pellelin.user.Http;

public class ApiException extends RuntimeException {

    private int errcode;

    public ApiException(String status, int errcode) {
        super(status);
        this.errcode = errcode;
    }

    public int getErrcode() {
        return errcode;
    }
}
