/*
 * Read-side contract for RFID weighing data filtered by device and timestamp range, with paged
 * listing, counting and a start/limit query.
 */
package com.valdanix.vehicle.rfid.weight.base.read.service;

import com.valdanix.dto.QueryResult;

public interface IRfidWeightReadService {
    QueryResult<?> getRfidWeightDataDto(String deviceId, Long beginTimestamp, Long endTimestamp, Integer pageIndex, Integer pageSize) throws Exception;

    Long getCount(String deviceId, Long beginTimestamp, Long endTimestamp);

    /**
     * Takes a start offset and limit instead of a page index and size.
     */
    Object get(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start, Integer limit);
}
