/*
 * Stores weight sensor readings as history. Each DTO gets its own creation Date, the list is
 * copied into WeightSensorData models, and the models are saved in one batch.
 */
package com.valdanix.vehicle.weight.save.service.impl.mongo;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.vehicle.weight.dao.MongoWeightSensorDataDao;
import com.valdanix.vehicle.weight.dto.WeightSensorDataDto;
import com.valdanix.vehicle.weight.model.WeightSensorData;
import com.valdanix.vehicle.weight.save.service.IVehicleWeightSensorSaveService;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class MongoVehicleWeightSensorSaveServiceImpl implements IVehicleWeightSensorSaveService {
    private final static Logger LOGGER = LoggerFactory.getLogger(MongoVehicleWeightSensorSaveServiceImpl.class);

    @Autowired
    private MongoWeightSensorDataDao dao;

    @Override
    public void save(List<WeightSensorDataDto> dtoList) {
        // peek changes the caller's DTOs in place. A new Date is created for each item, so
        // timestamps within one batch may differ slightly.
        dtoList = dtoList.stream().peek(weightData -> weightData.setCreateTime(new Date())).collect(Collectors.toList());
        try {
            List<WeightSensorData> modelList = BeanUtil.copy(dtoList, WeightSensorData.class);
            dao.saveAll(modelList);
            // The count is logged only after saveAll returns.
            LOGGER.info("saved {} sensor data", modelList.size());
        } catch (Exception e) {
            // Failures are logged and then rethrown as IllegalStateException for the caller.
            LOGGER.error(e.toString(), e);
            throw new IllegalStateException(e.toString(), e);
        }
    }
}
