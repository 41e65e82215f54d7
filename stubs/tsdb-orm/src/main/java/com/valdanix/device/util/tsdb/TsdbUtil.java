// Stand-in for the maker's device util library: TsdbUtil says which timestamps are saved to the TSDB.
package com.valdanix.device.util.tsdb;

public class TsdbUtil {

    /** 2016-01-01 00:00 (UTC+8): no device data of the platform is older. */
    private static final long EARLIEST_TIME = 1451577600000L;
    private static final long ONE_DAY_MS = 24 * 60 * 60 * 1000L;

    /** A time (ms) is saved when it lies between 2016 and one day from now (device clocks run ahead a little). */
    public static boolean isValidToSave(long time) {
        return time >= EARLIEST_TIME && time <= System.currentTimeMillis() + ONE_DAY_MS;
    }
}
