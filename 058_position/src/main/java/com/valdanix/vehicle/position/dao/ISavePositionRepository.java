/*
 * Write contract that persists a whole batch of position records in one call.
 */
package com.valdanix.vehicle.position.dao;

import com.valdanix.vehicle.position.model.RawData;

import java.util.List;

public interface ISavePositionRepository {

    void saveAll(List<RawData> list);

}
