/*
 * Looks up the one stored latest weight alarm for a device, keyed by its id, and returns it copied
 * into a LatestWeightAlarmDto. The id is passed to Utils.checkDeviceId before the lookup.
 */
package com.valdanix.vehicle.weight.read.service.impl.mongo;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.vehicle.weight.dao.MongoLatestWeightAlarmDao;
import com.valdanix.vehicle.weight.dto.LatestWeightAlarmDto;
import com.valdanix.vehicle.weight.model.LatestWeightAlarm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MongoLatestWeightAlarmService {

    @Autowired
    private MongoLatestWeightAlarmDao dao;

    public LatestWeightAlarmDto findOne(String deviceId) throws Exception {
        Utils.checkDeviceId(deviceId);

        // If no document exists, the entity becomes null instead of causing an exception.
        LatestWeightAlarm entity = dao.findById(deviceId).orElse(null);
        return BeanUtil.copy(entity, LatestWeightAlarmDto.class);
    }
}
