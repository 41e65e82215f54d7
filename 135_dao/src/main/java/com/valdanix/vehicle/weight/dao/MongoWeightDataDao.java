package com.valdanix.vehicle.weight.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.weight.model.WeightData;

/**
 * 负责 WeightData 在 MongoDB 中的存取
 */
public interface MongoWeightDataDao extends BaseMongoRepository<WeightData, String> {
}
