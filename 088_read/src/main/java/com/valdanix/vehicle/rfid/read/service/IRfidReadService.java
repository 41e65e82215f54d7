/*
 * Extends the legacy query interface with a QueryCondition-based get, so any implementation must
 * provide both sets of methods.
 */
package com.valdanix.vehicle.rfid.read.service;

import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;

public interface IRfidReadService extends IOldRfidReadService {

    QueryResult<VehicleRfidDto> get(QueryCondition qc) throws Exception;
}
