/*
 * Forwards read calls to the mapper with the super table fixed to raw_data, so callers never pass
 * a table name.
 */
package com.valdanix.vehicle.position.tdengine.dao;

import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.tdengine.dto.PositionCount;

import java.util.List;

public class TdengineReadRepository {

	private static final String STABLE = "raw_data";

	private final TdengineReadMapper mapper;

	
	public TdengineReadRepository(TdengineReadMapper mapper) {
		this.mapper = mapper;
	}


	public Long count(String deviceId, long startTime, long endTime, Boolean gpsValid){
		return this.mapper.count(STABLE,deviceId,startTime,endTime,gpsValid);
	}

	public List<PositionCount> countMultiDevice( List<String> deviceIdList,  long startTime, long endTime){
		return this.mapper.countMultiDevice(STABLE,deviceIdList,startTime,endTime);
	}

	public List<RawDataDto> findPage(String deviceId, long startTime, long endTime,
									 Boolean gpsValid, String sort, int pageIndex, int pageSize) {
		// The zero-based page is turned into a row offset, for example pageIndex 2 and pageSize 50
		// give offset 100 with limit 50. The product is an int, so very large values overflow.
		return this.mapper.findPage(STABLE,deviceId,startTime,endTime,gpsValid,sort,pageIndex*pageSize,pageSize);
	}



}
