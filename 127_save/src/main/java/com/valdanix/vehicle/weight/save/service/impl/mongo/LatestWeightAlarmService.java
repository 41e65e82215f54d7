/*
 * Keeps one latest-alarm document per device, found by using the device id as the document id. It
 * reads the current document, creates or updates it in memory, then writes it back. Any exception
 * is logged and swallowed, so the caller carries on.
 */
package com.valdanix.vehicle.weight.save.service.impl.mongo;

import com.valdanix.vehicle.weight.dao.MongoLatestWeightAlarmDao;
import com.valdanix.vehicle.weight.dto.WeightAlarmDto;
import com.valdanix.vehicle.weight.model.LatestWeightAlarm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LatestWeightAlarmService{
	private static final Logger LOGGER = LoggerFactory.getLogger(LatestWeightAlarmService.class);

	@Autowired
	private MongoLatestWeightAlarmDao dao;


	public void save(WeightAlarmDto dto) {
		try {
			LatestWeightAlarm entity = dao.findById(dto.getDeviceId()).orElse(null);
			// A new document gets createTime and no updateTime. An existing one keeps its
			// createTime and gets updateTime. Time and alarmState are overwritten in both cases.
			if(entity == null) {
				entity = new LatestWeightAlarm();
				entity.setCreateTime(System.currentTimeMillis());
				entity.setDeviceId(dto.getDeviceId());
				entity.setTime(dto.getTime());
				entity.setAlarmState(dto.getAlarmState());
			}else{
				entity.setUpdateTime(System.currentTimeMillis());
				entity.setTime(dto.getTime());
				entity.setAlarmState(dto.getAlarmState());
			}
			dao.save(entity);
		} catch (Exception e) {
			LOGGER.error("save is error!!"+e.toString(),e);
		}
	}

}
