package com.valdanix.vehicle.oil.mongo.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.oil.mongo.model.OilData;

/**
 * 油量数据Dao
 */
public interface OilDataDao extends BaseMongoRepository<OilData,String> {

}
