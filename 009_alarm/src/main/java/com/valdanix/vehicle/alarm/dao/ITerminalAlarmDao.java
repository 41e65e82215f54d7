/*
 * Mongo repository for TerminalAlarm documents with String ids; it adds no queries of its own.
 */
package com.valdanix.vehicle.alarm.dao;

import com.valdanix.util.mongo.BaseMongoRepository;
import com.valdanix.vehicle.alarm.model.TerminalAlarm;

public interface ITerminalAlarmDao extends BaseMongoRepository<TerminalAlarm, String> {

}
