/*
 * Maps a GPS time in epoch milliseconds to its monthly collection name, formatted in the JVM
 * default time zone.
 */
package com.valdanix.vehicle.position.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 位置数据按月分集合: raw_data_yyyyMM
 */
public class ColNameUtil {

    public static final String COL_NAME_PREFIX = "raw_data_";

    public static String getColName(long gpsTime) {
        return COL_NAME_PREFIX + new SimpleDateFormat("yyyyMM").format(new Date(gpsTime));
    }
}
