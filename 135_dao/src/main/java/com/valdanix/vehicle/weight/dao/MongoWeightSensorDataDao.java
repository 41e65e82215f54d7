package com.valdanix.vehicle.weight.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.weight.model.WeightSensorData;

/**
 * 负责 WeightSensorData 在 MongoDB 中的存取
 */
public interface MongoWeightSensorDataDao extends BaseMongoRepository<WeightSensorData, String> {
}
