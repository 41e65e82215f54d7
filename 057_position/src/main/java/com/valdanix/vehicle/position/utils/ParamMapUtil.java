/*
 * Parses a map's gps_datetime entry into a long.
 */
package com.valdanix.vehicle.position.utils;

import java.util.Map;

public class ParamMapUtil {
    /**
     * 从参数map中读取gps_datetime，并转换为long类型的时间。
     */
    public static long parseWorldSeconds2Time(final Map<String, Object> paramMap) {
        // An absent key gives NullPointerException, and non-numeric text gives
        // NumberFormatException.
        return Long.parseLong(paramMap.get("gps_datetime").toString());
    }
}
