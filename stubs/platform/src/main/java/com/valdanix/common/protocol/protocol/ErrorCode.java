/*
 * Stand-in for the maker's protocol library: the older name of the error codes (platform.error).
 */
package com.valdanix.common.protocol.protocol;

public interface ErrorCode {

    com.valdanix.platform.error.ErrorCode SERVICE_FUSING = com.valdanix.platform.error.ErrorCode.SERVICE_FUSING;
}
