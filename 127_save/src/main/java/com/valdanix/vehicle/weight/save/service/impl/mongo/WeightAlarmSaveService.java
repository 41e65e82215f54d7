/*
 * Writes each terminal alarm to the history store. The incoming record is converted to a
 * WeightAlarm entity, stamped with createTime and saved, then the elapsed time and the alarm are
 * logged. Exceptions are logged and swallowed.
 */
package com.valdanix.vehicle.weight.save.service.impl.mongo;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.vehicle.weight.dao.MongoWeightAlarmDao;
import com.valdanix.vehicle.weight.dto.WeightAlarmDto;
import com.valdanix.vehicle.weight.model.WeightAlarm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WeightAlarmSaveService {
	private static final Logger LOGGER = LoggerFactory.getLogger(MongoVehicleWeightSensorSaveServiceImpl.class);

	@Autowired
	private MongoWeightAlarmDao dao;


	public void save(WeightAlarmDto data) {
		long startTime = System.currentTimeMillis();

		try {

			WeightAlarm entity = BeanUtil.copy(data,WeightAlarm.class);
			// Set after the conversion, so this timestamp is the one stored whatever the
			// conversion copied.
			entity.setCreateTime(System.currentTimeMillis());//保存创建时间
			dao.save(entity);
			LOGGER.info("the Method[save] is cost[{}] ",System.currentTimeMillis()-startTime);
			LOGGER.info("saved alarm data: {}", data.toString());

		} catch (Exception e) {
			LOGGER.error("save is error!!"+e.toString(),e);
		}
	}
	
}
