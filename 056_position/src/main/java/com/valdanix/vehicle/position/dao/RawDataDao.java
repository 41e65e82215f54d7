/*
 * Spring Data repository for RawData with String ids, adding nothing to BaseMongoRepository.
 */
package com.valdanix.vehicle.position.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.position.model.RawData;

public interface RawDataDao extends BaseMongoRepository<RawData, String> {
}
