package com.valdanix.vehicle.weight.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.weight.model.WeightStatusData;

/**
 * 负责 WeightStatusData 在 MongoDB 中的存取
 */
public interface MongoWeightStatusDataDao extends BaseMongoRepository<WeightStatusData, String> {
}
