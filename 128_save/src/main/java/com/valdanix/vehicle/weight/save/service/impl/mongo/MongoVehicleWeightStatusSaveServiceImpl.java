/*
 * Stores weight status records as history. Each DTO is stamped with a creation time, the list is
 * copied into WeightStatusData models, and the models are saved in one batch.
 */
package com.valdanix.vehicle.weight.save.service.impl.mongo;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.vehicle.weight.dao.MongoWeightStatusDataDao;
import com.valdanix.vehicle.weight.dto.WeightStatusDataDto;
import com.valdanix.vehicle.weight.model.WeightStatusData;
import com.valdanix.vehicle.weight.save.service.IVehicleWeightStatusSaveService;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class MongoVehicleWeightStatusSaveServiceImpl implements IVehicleWeightStatusSaveService {
    private final static Logger LOGGER = LoggerFactory.getLogger(MongoVehicleWeightStatusSaveServiceImpl.class);

    @Autowired
    private MongoWeightStatusDataDao dao;

    @Override
    public void save(List<WeightStatusDataDto> dtoList) {
        // Unlike the weight and sensor services, this stamps epoch milliseconds as a long rather
        // than a Date. The DTOs passed in are modified in place.
        dtoList = dtoList.stream().peek(weightData -> weightData.setCreateTime(System.currentTimeMillis())).collect(Collectors.toList());
        try {
            List<WeightStatusData> modelList = BeanUtil.copy(dtoList, WeightStatusData.class);
            dao.saveAll(modelList);
        } catch (Exception e) {
            // Failures are logged and rethrown as IllegalStateException, so the caller sees them.
            LOGGER.error(e.toString(), e);
            throw new IllegalStateException(e.toString(), e);
        }
    }
}
