/*
 * Splits a millisecond span into pieces that each stay inside one calendar month of the default
 * time zone, so a query can visit one monthly collection per piece, oldest or newest month first.
 */
package com.valdanix.vehicle.position.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.springframework.data.domain.Sort;

/**
 * 按月切分时间段, 供按月分集合的查询使用
 */
public class DateUtil {

    /**
     * 把 [startTime, endTime] 切成各自落在一个月内的时间段, 按 direction 排序
     */
    public static List<TimeInMonth> splitBetweenMonth(Long startTime, Long endTime, Sort.Direction direction) {
        List<TimeInMonth> list = new ArrayList<>();
        long start = startTime;
        // If startTime is after endTime, the list is empty, and a null bound throws on unboxing.
        // Example: 10 Jan to 5 Mar yields three pieces, ending at the last millisecond of January,
        // then of February, then at 5 Mar.
        while (start <= endTime) {
            Calendar next = Calendar.getInstance();
            next.setTimeInMillis(start);
            next.set(Calendar.DAY_OF_MONTH, 1);
            next.set(Calendar.HOUR_OF_DAY, 0);
            next.set(Calendar.MINUTE, 0);
            next.set(Calendar.SECOND, 0);
            next.set(Calendar.MILLISECOND, 0);
            next.add(Calendar.MONTH, 1);
            // This is the last millisecond of the month, or endTime if that comes sooner; the next
            // piece starts one millisecond later, so pieces neither overlap nor leave gaps.
            long end = Math.min(next.getTimeInMillis() - 1, endTime);
            list.add(new TimeInMonth(start, end));
            start = end + 1;
        }
        if (direction == Sort.Direction.DESC) {
            Collections.reverse(list);
        }
        return list;
    }

    public static class TimeInMonth {

        private final long start;

        private final long end;

        public TimeInMonth(long start, long end) {
            this.start = start;
            this.end = end;
        }

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }
    }
}
