package com.valdanix.vehicle.rfid.weight.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.rfid.weight.model.RfidWeightData;

/**
 * 负责 RfidWeightData 在 MongoDB 中的存取
 */
public interface RfidWeightDataDao extends BaseMongoRepository<RfidWeightData, String> {

}
