/*
 * Integer result codes: 1 for success, 0 for failure, 2 for a warning, and negative values for an
 * exception, no login and no permission.
 */
package com.bramerix.customer.api.http;

public class ErrorCode {
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_FAILED = 0;
    public static final int CODE_WARNING = 2;
    public static final int CODE_EXCEPTION = -1;
    public static final int CODE_NO_LOGIN = -2;
    public static final int CODE_NO_PERMISSION = -3;
}
