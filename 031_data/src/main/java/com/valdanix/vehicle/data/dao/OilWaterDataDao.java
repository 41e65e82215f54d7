/*
 * Repository for OilWaterData documents with String ids, adding nothing to BaseMongoRepository.
 */
package com.valdanix.vehicle.data.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.data.model.OilWaterData;

public interface OilWaterDataDao extends BaseMongoRepository<OilWaterData, String>{

}
