/*
 * Declares storage for RawData position records kept in per-month collections: batch saving, paged
 * lookup by guid and time range, and counting one query across months.
 */
package com.valdanix.vehicle.position.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;

import org.springframework.data.mongodb.core.query.Query;

public interface IPositionDataRepository {
	
	/**
	 * 将多组数据保存到对应的范围时间按月轮询的集合中
	 * @param list
	 */
	void saveAll(List<RawData> list);

	QueryResult<RawData> findByCondition(String guid, Boolean gpsValid, long startTime, long endTime,
			int pageNum, int pageSize, String order);

	Long getCount(Query query, long start, long end);


}
