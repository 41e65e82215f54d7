/*
 * Read contract for stored positions: a paged, time-bounded lookup per device, and a count of
 * matches over a time range.
 */
package com.valdanix.vehicle.position.mongo.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.position.mongo.model.MongoModel;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Query;

public interface IReadPositionRepository 
{
    QueryResult<MongoModel> find(String deviceId, Boolean gpsValid, long startTime, long endTime, int pageIndex, int pageSize, Sort.Direction direction);

	Long getCount(Query q, long startTime, long endTime);
}
