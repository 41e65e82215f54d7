package com.valdanix.vehicle.rfid.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.rfid.model.RfidData;

/**
 * 负责 RfidData 在 MongoDB 中的存取
 */
public interface RfidDataDao extends BaseMongoRepository<RfidData, String> {

}
