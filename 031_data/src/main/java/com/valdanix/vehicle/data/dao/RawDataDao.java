package com.valdanix.vehicle.data.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.data.model.RawData;

/**
 * RawData操作类
 */
public interface RawDataDao extends BaseMongoRepository<RawData, String>{

}
