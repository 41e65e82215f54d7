/*
 * Static helpers that range-check millisecond timestamps and copy raw record fields into GpsData.
 */
package com.valdanix.vehicle.position.read.imp.util;

import com.valdanix.vehicle.position.dto.GpsData;
import com.valdanix.vehicle.position.dto.RawDataDto;

public class GpsUtil {
	private static final long ONE_DAY_MS = 24 * 3600 * 1000L;
	// 2016/1/1 0:0:0 (海口)
	private static final long EARLIEST_TIME = 1451577600000L;

	/**
	 * Both bounds are inclusive; a time exactly one day past the current clock passes, one
	 * millisecond more fails.
	 */
	public static boolean isValidTime(long time) {
		if (time < EARLIEST_TIME
				|| time > System.currentTimeMillis() + ONE_DAY_MS) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The occur time fills both the first and seventh constructor arguments.
	 */
	public static GpsData getGpsData(RawDataDto dto) {
		return new GpsData(dto.getOccurTime(), dto.getCreateTime(), dto.getGuid(),
				dto.getGpsLatitude(), dto.getGpsLongitude(),
				dto.getGpsAltitude(), dto.getOccurTime(), dto.getGpsTime(), dto.getGpsCount(),
				dto.getGpsSpeed(), dto.getGpsDirection(),
				dto.getIgnitionStatus(), dto.getGpsValid(),dto.getExtendJson(),dto.getLastModifiedBy());
	}

}
