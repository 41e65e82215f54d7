/*
 * Declares storage for RawData batches plus paged lookups and counts filtered by guid and time
 * range. Lookups also filter by an optional GPS-validity flag, and one overload adds a keyword.
 * getCountForGds takes boxed times.
 */
package com.valdanix.vehicle.data.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;

public interface IRawDataService {
	public void save(List<RawData> rawDatas);

	public QueryResult<RawData> findByCondition(String guid, Boolean gpsValid, long startTime, long endTime, int startRowNo, int pageSize);
	
	public QueryResult<RawData> findByCondition(String guid, Boolean gpsValid, long startTime, long endTime, int startRowNo, int pageSize,String keyword);

	public long getCount(String guid,long startTime,long endTime, Boolean gpsValid);
	
	public long getCountForGds(String guid,Long startTime,Long endTime);
}
