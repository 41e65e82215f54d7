/*
 * Accepts a millisecond timestamp from a fixed earliest instant up to 1800000 ms (thirty minutes)
 * past the current clock, both ends inclusive.
 */
package com.valdanix.vehicle.position.proc.imp.util;

public class GpsUtil {

    private static final long EXCEED_TIME = 1800000L;

    private static final long EARLIEST_TIME = 1451577600000L;

    public static boolean isValidTime(long time) {
        if(time < EARLIEST_TIME || time > System.currentTimeMillis() + EXCEED_TIME) {
            return false;
        }
        return true;
    }
}
