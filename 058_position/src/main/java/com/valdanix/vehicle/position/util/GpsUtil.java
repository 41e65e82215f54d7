/*
 * Static helpers that check whether a timestamp lies in an accepted window and copy raw position
 * records, from either the DTO or the model type, into a GpsData.
 */
package com.valdanix.vehicle.position.util;

import com.valdanix.vehicle.position.dto.GpsData;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.model.RawData;

public class GpsUtil {

	private static final long ONE_DAY_MS = 86400000L;

	// 最早的典型时间 定义为 2016-01-01 00:00:00 000
	private static final long EARLIEST_TIME = 1451577600000L;

	/**
	 * 时间不早于最早时间，且不晚于当前时间之后一天，视为有效
	 * 
	 * @param time
	 * @return
	 */
	public static boolean isValidTime(long time) {
		// Both bounds are inclusive, and the upper bound moves with the clock, so a time one day
		// plus one millisecond ahead of now is rejected.
		if (time >= EARLIEST_TIME && time <= (System.currentTimeMillis() + ONE_DAY_MS)) {
			return true;
		}
		return false;
	}

	/**
	 * 封装 GpsData
	 * 
	 * @param dto
	 * @return GpsData
	 */
	public static GpsData getGpsData(RawDataDto dto) {

		// Occur time fills both the first and the seventh constructor argument.
		return new GpsData(dto.getOccurTime(), dto.getCreateTime(), dto.getGuid(), dto.getGpsLatitude(), dto.getGpsLongitude(),
				dto.getGpsAltitude(), dto.getOccurTime(), dto.getGpsTime(), dto.getGpsCount(), dto.getGpsSpeed(),
				dto.getGpsDirection(), dto.getIgnitionStatus(), dto.getGpsValid(), dto.getExtendJson(), dto.getLastModifiedBy());

	}

	/**
	 * 封装 GpsData
	 * 
	 * @param foo
	 * @return GpsData
	 */
	public static GpsData getGpsData(RawData foo) {

		// The last two arguments are null here, whereas the DTO overload fills them from extend
		// JSON and last-modified-by.
		return new GpsData(foo.getOccurTime(), foo.getCreateTime(), foo.getGuid(), foo.getGpsLatitude(),
				foo.getGpsLongitude(),foo.getGpsAltitude(), foo.getOccurTime(), foo.getGpsTime(), foo.getGpsCount(), 
				foo.getGpsSpeed(),foo.getGpsDirection(), foo.isIgnitionStatus(), foo.isGpsValid(), null, null);

	}
	

}
