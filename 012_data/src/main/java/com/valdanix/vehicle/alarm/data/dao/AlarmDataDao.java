package com.valdanix.vehicle.alarm.data.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.alarm.data.model.AlarmData;

/**
 * 告警数据
 */
public interface AlarmDataDao extends BaseMongoRepository<AlarmData,String> {

}
