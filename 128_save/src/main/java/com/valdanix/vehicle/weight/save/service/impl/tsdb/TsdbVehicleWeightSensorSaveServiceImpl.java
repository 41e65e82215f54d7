/*
 * Persists sensor readings to the time-series store. save keeps entries whose time is non-null and
 * accepted by TsdbUtil.isValidToSave, sets a creation Date on each kept DTO, then builds
 * WeightSensorData models field by field and saves the batch through the DAO in one call.
 */
package com.valdanix.vehicle.weight.save.service.impl.tsdb;

import com.valdanix.device.util.tsdb.TsdbUtil;
import com.valdanix.vehicle.weight.dto.WeightSensorDataDto;
import com.valdanix.vehicle.weight.save.service.IVehicleWeightSensorSaveService;
import com.valdanix.vehicle.weight.tsdb.dao.TsdbWeightSensorDataDao;
import com.valdanix.vehicle.weight.tsdb.model.WeightSensorData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 传感器数据保存到tsdb数据库
 */
public class TsdbVehicleWeightSensorSaveServiceImpl implements IVehicleWeightSensorSaveService {
    private static final Logger LOGGER = LoggerFactory.getLogger(TsdbVehicleWeightSensorSaveServiceImpl.class);

    @Autowired
    private TsdbWeightSensorDataDao dao;

    @Override
    public void save(List<WeightSensorDataDto> dtoList) {
        // 过滤无效时间戳的数据
        dtoList = dtoList.stream().filter(
                item -> item.getTime() != null && TsdbUtil.isValidToSave(item.getTime().getTime()))
                .peek(weightData -> weightData.setCreateTime(new Date()))
                .collect(Collectors.toList());
        try {
            List<WeightSensorData> modelList = new ArrayList<>();
            for (WeightSensorDataDto dto : dtoList) {
                WeightSensorData model = new WeightSensorData();
                model.setDeviceId(dto.getDeviceId());
                model.setCreateTime(dto.getCreateTime());
                model.setTime(dto.getTime());
                // Sensor data is stored as its toString() text. A null sensorData throws inside
                // the try, so the whole batch fails as IllegalStateException and the DAO is never
                // called.
                model.setSensorData(dto.getSensorData().toString());
                modelList.add(model);
            }
            dao.save(modelList);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
