package com.valdanix.vehicle.rfid.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.rfid.model.LatestRfidData;

/**
 * 负责 LatestRfidData 在 MongoDB 中的存取
 */
public interface LatestRfidDataDao extends BaseMongoRepository<LatestRfidData, String> {

}
