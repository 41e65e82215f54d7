/*
 * Static helpers that validate query inputs (device id, time span, page bounds) by throwing Guava
 * precondition exceptions, clamp timestamps so they never lie in the future, and map single beans
 * or lists of beans onto new instances of a target class through Spring property copying.
 */
package com.valdanix.vehicle.data;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;

public class Utils {
    
    static final String ERR_GUID_NULL = "设备编码不可为空";
    static final String ERR_PAGE_START = "分页查询时，开始页码须从 0 计数";
    static final String ERR_PAGE_MIN_SIZE = "分页查询时，每页容量须大于 1";
    static final String ERR_PAGE_MAX_SIZE = "分页查询时，每页容量最多 1000";
    static final String ERR_DATE_SPAN = "时间区间查询时，开始时间必须小于结束时间";

    public static void checkDeviceId(String deviceId){
        // A null id throws NullPointerException here, while an empty id passes this check and
        // throws IllegalStateException on the next line.
        Preconditions.checkNotNull(deviceId, ERR_GUID_NULL);
        Preconditions.checkState(!deviceId.isEmpty(), ERR_GUID_NULL);
    }
    
    public static void checkDateSpanParams(Date begin, Date end){
        // Delegates to the millisecond overload; a null date throws NullPointerException before
        // any span check runs.
        Utils.checkDateSpanParams(begin.getTime(), end.getTime());
    }
    
    public static void checkDateSpanParams(long begin, long end){
        // Equal instants fail as well: begin 1000 and end 1000 throw IllegalStateException.
        Preconditions.checkState(begin < end, ERR_DATE_SPAN);
    }
    
    public static void checkPageParam(int pageStart, int pageSize){
        // Pages count from zero, and the two checks below allow sizes from 1 through 1000
        // inclusive.
        Preconditions.checkState(pageStart >= 0, ERR_PAGE_START);
        Preconditions.checkState(pageSize >=1, ERR_PAGE_MIN_SIZE);
        Preconditions.checkState(pageSize <=1000, ERR_PAGE_MAX_SIZE);
    }
    
    // Returns the given time if it lies in the past, otherwise the current time.
    public static Date adjustTimeLessThanNow(Date date) {
        return date.getTime() < System.currentTimeMillis() ? date : Calendar
                .getInstance().getTime();
    }

    public static long adjustTimeLessThanNow(long timeMillis) {
        // A future value such as now plus 5000 ms yields a fresh clock reading instead.
        return timeMillis < System.currentTimeMillis() ? timeMillis : System
                .currentTimeMillis();
    }
    
    public static <SOURCE, TARGET> List<TARGET> copy(List<SOURCE> sourceList, Class<TARGET> targetClass) throws Exception {
        List<TARGET> res = Lists.newArrayList();
        if (sourceList != null){
            for (SOURCE src : sourceList) {
                if (src != null){
                    // Null elements are skipped, so the result can be shorter than the source; a
                    // null source list yields an empty list.
                    res.add(copy(src, targetClass));
                }
            }
        }
        return res;
    }
    
    // Copies bean properties into a new instance of the target class; null source yields null.
    public static <SOURCE, TARGET> TARGET copy(SOURCE source, Class<TARGET> targetClass) throws Exception {
        // The instance is created before the null check, so the target class needs an accessible
        // no-argument constructor even when the source is null.
        TARGET target = targetClass.newInstance();
        if (source != null){
            BeanUtils.copyProperties(source, target);
            return target;
        }
        return null;
    }
}
