/*
 * Stand-in for the maker's protocol library (common.protocol): its byte helpers are those of the
 * old packet library, das.common.ByteUtil.
 */
package com.valdanix.common.protocol;

public class ByteUtil extends com.valdanix.das.common.ByteUtil {
}
