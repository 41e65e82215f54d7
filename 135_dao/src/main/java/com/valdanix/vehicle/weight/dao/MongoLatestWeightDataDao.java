package com.valdanix.vehicle.weight.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.weight.model.LatestWeightData;

/**
 * 负责 LatestWeightData 在 MongoDB 中的存取
 */
public interface MongoLatestWeightDataDao extends BaseMongoRepository<LatestWeightData, String> {
}
