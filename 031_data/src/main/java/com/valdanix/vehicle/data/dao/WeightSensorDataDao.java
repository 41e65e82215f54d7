/*
 * Repository for WeightSensorData documents with String ids, adding nothing to
 * BaseMongoRepository.
 */
package com.valdanix.vehicle.data.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.data.model.WeightSensorData;

public interface WeightSensorDataDao extends BaseMongoRepository<WeightSensorData, String>{

}
