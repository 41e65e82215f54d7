/*
 * Stand-in for the maker's platform error codes: the code and message (a format with %s for the
 * cause) that a failed call answers with.
 */
package com.valdanix.platform.error;

public enum ErrorCode {

    API_ERROR(2, "api call failed: %s"),
    SERVICE_FUSING(3, "service unavailable, the call was cut off");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
