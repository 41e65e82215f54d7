package com.valdanix.vehicle.weight.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.weight.model.LatestWeightAlarm;

/**
 * 负责 LatestWeightAlarm 在 MongoDB 中的存取
 */
public interface MongoLatestWeightAlarmDao extends BaseMongoRepository<LatestWeightAlarm, String> {
}
