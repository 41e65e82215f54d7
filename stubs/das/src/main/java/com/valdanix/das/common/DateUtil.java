/*
 * Stand-in for the maker's old packet library (das.common): date helpers of the packets, those of the
 * protocol library (common.protocol.DateUtil, in stubs/platform).
 */
package com.valdanix.das.common;

public class DateUtil extends com.valdanix.common.protocol.DateUtil {
}
