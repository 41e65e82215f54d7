/*
 * Filters records by whether their extracted timestamp lies inside a retention window counted back
 * from now, logging each rejected record as JSON, and builds per-device sub-table names with the
 * oil prefix. getTableNames scans the name once, producing a copy that keeps only ASCII letters,
 * digits and underscores and a copy with dots removed; getTableName compares the first copy to the
 * full name to choose which form to return.
 */
package com.valdanix.vehicle.oil.tdengine.util;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.function.Function;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TdengineUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(TdengineUtils.class);
    //超级表名称
    public static final String SUPER_TABLE_NAME = "oil_data";
    //子表名前缀
    public static final String SUB_TABLE_PREFIX ="oil";
    private static final char DOT = '.';
    private static final char UNDERLINE = '_';

    private static boolean isValidTime(long dbKeepMinutes, Long time) {
        // Time must be positive and strictly later than now minus dbKeepMinutes minutes; with 60,
        // a timestamp 61 minutes old is rejected.
        return null != time && time > 0
                && time > System.currentTimeMillis() - dbKeepMinutes * 60 * 1000;
    }

    public static <T> boolean isValidTime(long dbKeepMinutes, T data, Function<T, Long> timeExtractor) {
        Long time = timeExtractor.apply(data);
        if (!isValidTime(dbKeepMinutes, time)) {
            LOGGER.warn("invalid time for tdengine save. time:{} data:{}",
                    time == null ? null : DateFormatUtils.ISO_DATETIME_TIME_ZONE_FORMAT.format(time), JSON.toJSONString(data));
            return false;
        }
        return true;
    }

    /**
     * 获取tdengine能接受存入的数据
     */
    public static <T> List<T> getListOfValidTime(long dbKeepMinutes, List<T> dataList, Function<T, Long> timeExtractor) {
        // A null or empty list is returned unchanged, so null input yields null rather than an
        // empty list.
        if (CollectionUtils.isEmpty(dataList)) return dataList;

        return dataList.stream().filter(data -> isValidTime(dbKeepMinutes, data, timeExtractor)).collect(java.util.stream.Collectors.toList());
    }

    /**
     * 获取子表名
     */
    public static String getTableName(String deviceId) {
        return getTableName(deviceId, true);
    }

    /**
     * 获取子表名[用于sql语句]
     *
     * @param addBackquote 创建表名时是否加 `` ,用于表名包含特殊字符 - . 的情况
     */
    public static String getTableName(String deviceId, boolean addBackquote) {
        //oil + deviceId
        String tableName = SUB_TABLE_PREFIX + UNDERLINE + deviceId;

        // 仅含大小写字母、数字、下划线时直接使用小写表名, 否则去除点号后使用
        StringBuilder[] tableNameArr = getTableNames(tableName);
        StringBuilder sb = tableNameArr[0];
        StringBuilder sbZhuanYi = tableNameArr[1];

        // Equality means no character was dropped, so the name is lowercased: device "AB12" gives
        // "oil_ab12".
        if (tableName.equals(sb.toString())) {
            return tableName.toLowerCase();
        }
        // Otherwise case is kept and only dots are removed: device "a-b.c" gives "`oil_a-bc`", or
        // oil_a-bc without backquotes.
        return addBackquote ? ("`" + sbZhuanYi.toString() + "`") :
                sbZhuanYi.toString();
    }

    private static StringBuilder[] getTableNames(String tableName) {
        StringBuilder sb = new StringBuilder();
        StringBuilder sbZhuanYi = new StringBuilder();

        int length = tableName.length();
        for (int i = 0; i < length; i++) {
            char c = tableName.charAt(i);
            // 大小写字母+数字+下划线
            if (isLetter26(c) || isDigit(c) || c == 95) {
                sb.append(c);
            }
            // 去除点号
            if (c != DOT) {
                sbZhuanYi.append(c);
            }
        }
        return new StringBuilder[]{sb, sbZhuanYi};
    }

    // 26个大写+小写
    private static boolean isLetter26(char c) {
        return c >= 97 && c <= 122 || c >= 65 && c <= 90;
    }

    // 数字
    private static boolean isDigit(char c) {
        return c >= 48 && c <= 57;
    }
}
