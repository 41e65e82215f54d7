/*
 * Reads weight-sensor samples for one device, oldest first, through the injected
 * TsdbWeightSensorDataDao. Each stored row's sensorData text is parsed as a JSON array of floats
 * into the DTO. The filter is a deviceId tag, an absolute start and an optional end. The end is
 * checked against the start and then passed through Utils.adjustTimeLessThanNow.
 */
package com.valdanix.vehicle.weight.read.service.impl.tsdb;

import com.alibaba.fastjson.JSONObject;
import com.baidubce.services.tsdb.model.Filters;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.tool.tsdb.orm.PageResult;
import com.valdanix.tool.tsdb.orm.constant.Sort;
import com.valdanix.vehicle.weight.dto.WeightSensorDataDto;
import com.valdanix.vehicle.weight.read.service.IWeightSensorReadService;
import com.valdanix.vehicle.weight.tsdb.dao.TsdbWeightSensorDataDao;
import com.valdanix.vehicle.weight.tsdb.model.WeightSensorData;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class TsdbWeightSensorReadServiceImpl implements IWeightSensorReadService {

    private static final Logger LOGGER = LoggerFactory.getLogger(TsdbWeightSensorReadServiceImpl.class);

    @Autowired
    private TsdbWeightSensorDataDao dao;

    /**
     * 获取称重传感器数据
     *
     * @Title: getList 称重传感器数据列表查询
     * @param deviceId         设备id
     * @param beginTimestamp   起始时间
     * @param endTimestamp     结束时间
     * @param start            开始
     * @param limit            页大小
     * @return List<WeightSensorDataDto>
     */
    @Override
    public List<WeightSensorDataDto> getList(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start,
                                             Integer limit) {
        Filters filters = new Filters();
        // The tag value is a one-element array, so the filter still matches a single device.
        filters.addTag("deviceId", new String[] { deviceId });
        // beginTimestamp is used as given. Unlike the end bound, it gets no adjustment here.
        filters.withAbsoluteStart(beginTimestamp);
        if (endTimestamp != null) {
            Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
            endTimestamp = Utils.adjustTimeLessThanNow(endTimestamp);
            filters.withAbsoluteEnd(endTimestamp);
        }
        List<WeightSensorData> list = null;
        // Paging applies only when start and limit are both non-null. Otherwise, all rows in the
        // window are read in ascending order.
        if (start != null && limit != null) {
            Utils.checkPageParam(start, limit);
            PageResult<WeightSensorData> pageResult = dao.find(filters, start, limit,
                    Sort.ASC.getOrder());
            list = pageResult.getData();
        } else {
            list = dao.find(filters, Sort.ASC);
        }
        // Fields are copied by hand because sensorData changes form, from stored JSON text to a
        // List<Float>.
        List<WeightSensorDataDto> weightSensorDataDtos = new ArrayList<>();
        for (WeightSensorData weightSensorData : list) {

            WeightSensorDataDto weightSensorDataDto = new WeightSensorDataDto();
            weightSensorDataDto.setDeviceId(weightSensorData.getDeviceId());
            weightSensorDataDto.setCreateTime(weightSensorData.getCreateTime());
            weightSensorDataDto.setTime(weightSensorData.getTime());

            // For example, stored text "[1.5,2.0]" becomes a list holding 1.5 and 2.0.
            List<Float> sensorDataList = JSONObject.parseArray(weightSensorData.getSensorData(), Float.class);
            weightSensorDataDto.setSensorData(sensorDataList);
            weightSensorDataDtos.add(weightSensorDataDto);
        }
        return weightSensorDataDtos;
    }
}
