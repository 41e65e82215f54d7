package com.valdanix.vehicle.weight.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.weight.model.WeightAlarm;

/**
 * 负责 WeightAlarm 在 MongoDB 中的存取
 */
public interface MongoWeightAlarmDao extends BaseMongoRepository<WeightAlarm, String> {
}
