/*
 * Appends one alarm record per call. save copies the DTO into a WeightAlarm, stamps the creation
 * time in epoch milliseconds, saves it and logs it.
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
    private final static Logger LOGGER = LoggerFactory.getLogger(WeightAlarmSaveService.class);

    @Autowired
    private MongoWeightAlarmDao dao;

    public void save(WeightAlarmDto data) {
        try {
            WeightAlarm entity = BeanUtil.copy(data, WeightAlarm.class);
            entity.setCreateTime(System.currentTimeMillis());
            dao.save(entity);
            // This runs only after the save returns without throwing.
            LOGGER.info("saved alarm data: {}", data.toString());
        } catch (Exception e) {
            // Errors are logged and not rethrown, so the dispatcher goes on to update the
            // latest-alarm record.
            LOGGER.error(e.toString(), e);
        }

    }
}
