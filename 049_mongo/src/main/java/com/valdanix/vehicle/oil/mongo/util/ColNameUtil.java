/*
 * Maps an epoch-millisecond time to its month collection, oil_data_ plus year and month in the
 * default time zone.
 */
package com.valdanix.vehicle.oil.mongo.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 按月分表: 油量历史数据所在的集合名
 */
public class ColNameUtil {

    private static final String COL_PREFIX = "oil_data_";

    /**
     * 时间所在月份的集合, 如 oil_data_202501
     */
    public static String getColName(long time) {
        return COL_PREFIX + new SimpleDateFormat("yyyyMM").format(new Date(time));
    }
}
