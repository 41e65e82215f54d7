package com.valdanix.vehicle.position.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;
import java.util.Map;

/**
 * findByCondition takes gpsValid before the time range, but getCount(String, ...) takes it after.
 * Single-guid counts return long, while the multi-guid count returns Integer values.
 */
public interface IReadService {

	/**
	 * 查询原始定位数据
	 * 
	 * @param guid
	 * @param gpsValid
	 * @param startTime
	 * @param endTime
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	QueryResult<RawData> findByCondition(String guid, Boolean gpsValid,long startTime,
			long endTime, int pageIndex, int pageSize);
	
	/**
	 * 查询原始定位数据
	 * 
	 * @param guid
	 * @param gpsValid
	 * @param startTime
	 * @param endTime
	 * @param pageIndex
	 * @param pageSize
	 * @param orderBy
	 * @return
	 */
	QueryResult<RawData> findByCondition(String guid, Boolean gpsValid,long startTime,
			long endTime, int pageIndex, int pageSize, String orderBy);

	/**
	 * 查询原始定位数据条数
	 * 
	 * @param guid
	 * @param startTime
	 * @param endTime
	 * @param gpsValid
	 * @return
	 */
	long getCount(String guid, long startTime, long endTime, Boolean gpsValid);
	
	
	/**
	 * 查询原始定位数据条数
	 * 
	 * @param guid
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public long getCountForGds(String guid, Long startTime, Long endTime) ;
	
	
	/**
	 * 查询多个guid的原始定位数据条数
	 * 
	 * @param guids
	 * @param startTime
	 * @param endTime
	 * @return
	 * @throws Exception
	 */
	Map<String, Integer> getCount(List<String> guids, long startTime, long endTime) throws Exception;

}
