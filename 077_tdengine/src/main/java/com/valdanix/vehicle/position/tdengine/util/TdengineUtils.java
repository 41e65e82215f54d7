/*
 * Static helpers for TDengine writes: a retention-period filter, and a mapping from device id to
 * sub-table name.
 */
package com.valdanix.vehicle.position.tdengine.util;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * TDengine 工具: 子表名与库保留期内的数据
 */
public class TdengineUtils {

    private static final String TABLE_PREFIX = "raw_data_";

    /**
     * 只留时间在库保留期 (dbKeepMinutes 分钟) 内的数据; TDengine 拒收保留期外的写入
     */
    public static <T> List<T> getListOfValidTime(Long dbKeepMinutes, List<T> list, Function<T, Long> timeOf) {
        // A null keep period or a null list skips filtering and returns the input unchanged.
        // Otherwise elements whose time is null are dropped.
        if (dbKeepMinutes == null || list == null) {
            return list;
        }
        // The lower bound is inclusive. With 1440 minutes, earliest is the current time minus
        // 86,400,000 ms.
        long earliest = System.currentTimeMillis() - dbKeepMinutes * 60 * 1000L;
        return list.stream().filter(t -> timeOf.apply(t) != null && timeOf.apply(t) >= earliest).collect(Collectors.toList());
    }

    /**
     * 设备的子表名; 表名只能含字母、数字与下划线
     */
    public static String getTableName(String deviceId) {
        // Every other character becomes "_", so "a-b" and "a.b" both map to raw_data_a_b. A null
        // deviceId throws.
        return TABLE_PREFIX + deviceId.replaceAll("[^A-Za-z0-9_]", "_");
    }
}
