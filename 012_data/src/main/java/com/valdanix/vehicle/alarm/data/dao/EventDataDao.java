package com.valdanix.vehicle.alarm.data.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.alarm.data.model.EventData;

/**
 * 事件数据
 */
public interface EventDataDao extends BaseMongoRepository<EventData,String> {

}
