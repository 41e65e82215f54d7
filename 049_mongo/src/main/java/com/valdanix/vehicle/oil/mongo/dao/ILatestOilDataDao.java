/*
 * Repository for LatestOilData documents with String ids, adding nothing to BaseMongoRepository.
 */
package com.valdanix.vehicle.oil.mongo.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.oil.mongo.model.LatestOilData;

public interface ILatestOilDataDao extends BaseMongoRepository<LatestOilData, String> {
}
