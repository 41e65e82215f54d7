/*
 * Persists weight readings to the time-series store. save drops entries without a usable
 * timestamp, stamps the rest with a creation time, copies them into WeightData models with
 * BeanUtil and passes the whole batch to the DAO in one call, where a failure is logged and
 * rethrown as IllegalStateException.
 */
package com.valdanix.vehicle.weight.save.service.impl.tsdb;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.tsdb.TsdbUtil;
import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.save.service.IVehicleWeightSaveService;
import com.valdanix.vehicle.weight.tsdb.dao.TsdbWeightDataDao;
import com.valdanix.vehicle.weight.tsdb.model.WeightData;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 称重数据保存到tsdb数据库
 */
public class TsdbVehicleWeightSaveServiceImpl implements IVehicleWeightSaveService {
    private static final Logger LOGGER = LoggerFactory.getLogger(TsdbVehicleWeightSaveServiceImpl.class);

    @Autowired
    private TsdbWeightDataDao dao;

    @Override
    public void save(List<WeightDataDto> dtoList) {
        // 过滤无效时间戳的数据
        dtoList = dtoList.stream().filter(
                item -> item.getTime() != null && TsdbUtil.isValidToSave(item.getTime()))
                .peek(weightData -> weightData.setCreateTime(new Date()))
                .collect(Collectors.toList());
        try {
            List<WeightData> modelList = BeanUtil.copy(dtoList, WeightData.class);
            dao.save(modelList);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
