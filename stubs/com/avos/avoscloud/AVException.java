/*
 * Stand-in for the AVOS/LeanCloud IM SDK (not served by any registry), in-process:
 * the error handed to callbacks, with the SDK's error code.
 */
package com.avos.avoscloud;

public class AVException extends Exception {

    public static final int CONNECTION_FAILED = 100;
    public static final int OBJECT_NOT_FOUND = 101;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
