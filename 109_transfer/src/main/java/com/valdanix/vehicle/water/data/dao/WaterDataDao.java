package com.valdanix.vehicle.water.data.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.water.data.model.WaterData;

/**
 * Missing from the first commit: the water store's DAO, into which WaterTransferService saves (MongoDB).
 */
public interface WaterDataDao extends BaseMongoRepository<WaterData, String> {

}
