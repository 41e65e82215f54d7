/*
 * Stand-in for the maker's protocol library (common.protocol): its date helpers are those of the
 * old packet library, das.common.DateUtil.
 */
package com.valdanix.common.protocol;

public class DateUtil extends com.valdanix.das.common.DateUtil {
}
