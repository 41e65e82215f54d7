/*
 * Persists weighing status records to the time-series store. save filters on dateTime, stamps the
 * kept DTOs with createTime, copies them to WeightStatusData with BeanUtil and saves the batch
 * through the DAO.
 */
package com.valdanix.vehicle.weight.save.service.impl.tsdb;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.tsdb.TsdbUtil;
import com.valdanix.vehicle.weight.dto.WeightStatusDataDto;
import com.valdanix.vehicle.weight.save.service.IVehicleWeightStatusSaveService;
import com.valdanix.vehicle.weight.tsdb.dao.TsdbWeightStatusDataDao;
import com.valdanix.vehicle.weight.tsdb.model.WeightStatusData;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 车辆称重状态数据保存到tsdb数据库
 */
public class TsdbVehicleWeightStatusSaveServiceImpl implements IVehicleWeightStatusSaveService {
    private static final Logger LOGGER = LoggerFactory.getLogger(TsdbVehicleWeightStatusSaveServiceImpl.class);

    @Autowired
    private TsdbWeightStatusDataDao dao;

    @Override
    public void save(List<WeightStatusDataDto> dtoList) {
        // 过滤无效时间戳的数据
        dtoList = dtoList.stream().filter(
                item -> item.getDateTime() != null && TsdbUtil.isValidToSave(item.getDateTime()))
                .peek(weightData -> weightData.setCreateTime(System.currentTimeMillis()))
                .collect(Collectors.toList());
        try {
            List<WeightStatusData> modelList = BeanUtil.copy(dtoList, WeightStatusData.class);
            dao.save(modelList);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            // The original exception is kept as the cause, so callers see copy or DAO failures as
            // IllegalStateException with the full trace.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
