/*
 * Repository for WeightData documents with String ids, adding nothing to BaseMongoRepository.
 */
package com.valdanix.vehicle.data.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.data.model.WeightData;

public interface WeightDataDao extends BaseMongoRepository<WeightData, String>{

}
