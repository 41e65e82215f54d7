package com.valdanix.vehicle.alarm.data.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.alarm.data.model.FaultData;

/**
 * 故障数据
 */
public interface FaultDataDao extends BaseMongoRepository<FaultData,String> {

}
