/*
 * Calendar helpers for monthly collections: one finds the start of the previous year, the other
 * cuts a time range into per-month pieces so each month's collection can be queried in turn. Both
 * use the default time zone.
 */
package com.valdanix.vehicle.oil.mongo.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.springframework.data.domain.Sort;

/**
 * 按月分表的时间工具
 */
public class DateUtil {

    /**
     * 去年1月1日0点
     */
    public static Long getLastYearStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.YEAR, -1);
        // Moves to day 1 of that year, then monthStart clears the time of day: any time in year Y
        // gives 00:00 on 1 January of Y-1.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return monthStart(calendar);
    }

    /**
     * 把时间区间[start, end)按自然月拆开(各段的开始时间), 按direction排序
     */
    public static List<TimeInMonth> splitBetweenMonth(Long start, Long end, Sort.Direction direction) {
        List<TimeInMonth> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        long from = start;
        while (from < end) {
            // Adding a month, then moving to day 1 and midnight, gives the next month's start.
            // With start 15 January 10:00 and end 2 March, the pieces start at 15 January 10:00, 1
            // February and 1 March; when start is not below end, the list stays empty.
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            long next = monthStart(calendar);
            list.add(new TimeInMonth(from));
            from = next;
        }
        if (direction == Sort.Direction.DESC) {
            Collections.reverse(list);
        }
        return list;
    }

    private static long monthStart(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 一个月内的时间区间
     */
    public static class TimeInMonth {
        private final long start;

        public TimeInMonth(long start) {
            this.start = start;
        }

        public long getStart() {
            return start;
        }
    }
}
