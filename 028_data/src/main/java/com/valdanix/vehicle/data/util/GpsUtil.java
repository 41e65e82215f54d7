/*
 * Checks that a millisecond timestamp lies between a fixed earliest instant and one day past the
 * current clock.
 */
package com.valdanix.vehicle.data.util;

public class GpsUtil {
	
	private final static long ONE_DAY_MS = 24*60*60*1000;
	private final static long EARLIEST_TIME = 1451577600000l; //2016-1-1 00:00:00 UTC+8
	
	public static boolean isValidTime(long time) {
		// Both bounds are inclusive, so a time exactly one day ahead still passes.
		if(time < EARLIEST_TIME || time > System.currentTimeMillis() + ONE_DAY_MS) {
			return false;
		}
		return true;
	}

}
