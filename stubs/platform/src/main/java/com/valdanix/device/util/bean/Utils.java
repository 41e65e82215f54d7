/*
 * Stand-in for the maker's device util library: the parameter checks of the query APIs.
 * A failed check throws IllegalArgumentException, whose message the controllers return.
 */
package com.valdanix.device.util.bean;

public class Utils {

    public static void checkDeviceId(String deviceId) {
        if (deviceId == null || deviceId.trim().isEmpty()) {
            throw new IllegalArgumentException("deviceId is required");
        }
    }

    public static void checkDateSpanParams(Long beginTimestamp, Long endTimestamp) {
        if (beginTimestamp == null || endTimestamp == null) {
            throw new IllegalArgumentException("beginTimestamp and endTimestamp are required");
        }
        if (beginTimestamp >= endTimestamp) {
            throw new IllegalArgumentException("beginTimestamp must be less than endTimestamp");
        }
    }

    public static void checkPageParam(Integer start, Integer limit) {
        if (start == null || start < 0) {
            throw new IllegalArgumentException("page index must not be negative");
        }
        if (limit == null || limit <= 0) {
            throw new IllegalArgumentException("page size must be positive");
        }
    }

    /** A time in the future is taken as now. */
    public static Long adjustTimeLessThanNow(Long timestamp) {
        long now = System.currentTimeMillis();
        return timestamp == null || timestamp > now ? now : timestamp;
    }
}
