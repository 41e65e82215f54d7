/*
 * Stand-in for the maker's gpsdata service API: splits a time span into the parts that fall in one day each.
 */
package com.valdanix.platform.gpsdata.util;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class DateUtil {

    /** Start to end of each day's part of [startTime, endTime], in time order. */
    public static Map<Long, Long> splitBetweenDay(long startTime, long endTime) {
        Map<Long, Long> parts = new LinkedHashMap<>();
        long start = startTime;
        while (start <= endTime) {
            Calendar next = Calendar.getInstance();
            next.setTimeInMillis(start);
            next.set(Calendar.HOUR_OF_DAY, 0);
            next.set(Calendar.MINUTE, 0);
            next.set(Calendar.SECOND, 0);
            next.set(Calendar.MILLISECOND, 0);
            next.add(Calendar.DAY_OF_MONTH, 1);
            long end = Math.min(next.getTimeInMillis() - 1, endTime);
            parts.put(start, end);
            start = end + 1;
        }
        return parts;
    }
}
