/*
 * Stores weight readings as history. Each DTO is stamped with a creation Date, the list is copied
 * into WeightData models with BeanUtil, and the models are saved in one saveAll call.
 */
package com.valdanix.vehicle.weight.save.service.impl.mongo;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.vehicle.weight.dao.MongoWeightDataDao;
import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.model.WeightData;
import com.valdanix.vehicle.weight.save.service.IVehicleWeightSaveService;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class MongoVehicleWeightSaveServiceImpl implements IVehicleWeightSaveService {
    private final static Logger LOGGER = LoggerFactory.getLogger(MongoVehicleWeightSaveServiceImpl.class);

    @Autowired
    private MongoWeightDataDao dao;

    @Override
    public void save(List<WeightDataDto> dtoList) {
        // peek changes the caller's DTO objects themselves, and collect builds a new list, so a
        // fixed-size input such as a singleton list works. A null list throws here, outside the
        // try, and is not logged.
        dtoList = dtoList.stream().peek(item -> item.setCreateTime(new Date())).collect(Collectors.toList());
        try {
            List<WeightData> modelList = BeanUtil.copy(dtoList, WeightData.class);
            dao.saveAll(modelList);
        } catch (Exception e) {
            // Failures are logged and rethrown as IllegalStateException, so the caller sees them.
            LOGGER.error(e.toString(), e);
            throw new IllegalStateException(e.toString(), e);
        }
    }
}
