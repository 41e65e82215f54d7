/*
 * Read contract for stored position records: paged lookup by device and time range, and counting
 * by query.
 */
package com.valdanix.vehicle.position.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.position.model.RawData;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Query;

public interface IReadPositionRepository {

    /**
     * Pages through one device's records between begin and end, optionally filtered by gpsValid.
     */
    QueryResult<RawData> find(String guid, Boolean gpsValid, long begin, long end, int pageIndex, int pageSize,
        Sort.Direction direction);

    Long getCount(Query query, long start, long end);

}
