/*
 * Answers queries for weight records of one device within a time window, through the injected DAO.
 * The paged query and the count both check their arguments first, then build a time-series Filters
 * object tagged with the device id and bounded by absolute start and end timestamps. The DTO
 * method reuses the paged query and converts its rows.
 */
package com.valdanix.vehicle.rfid.weight.tsdb.read.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.base.Preconditions;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.tool.tsdb.orm.PageResult;
import com.valdanix.vehicle.rfid.weight.base.read.service.IRfidWeightReadService;
import com.valdanix.vehicle.rfid.weight.dto.RfidWeightDataDto;
import com.valdanix.vehicle.rfid.weight.tsdb.dao.RfidWeightDataDao;
import com.valdanix.vehicle.rfid.weight.tsdb.model.RfidWeightData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

/**
 * 功能描述 : rfid称重数据读取服务
 */
@Service
public class RfidWeightReadService implements IRfidWeightReadService {

    private final static Logger LOGGER = LoggerFactory.getLogger(RfidWeightReadService.class);

    /**
     * Runs the filtered queries; Spring injects it, so the service only works as a managed bean.
     */
    @Autowired
    private RfidWeightDataDao dao;

    @Override
    public PageResult<RfidWeightData> get(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start, Integer limit) {
        // 参数校验
        Utils.checkDeviceId(deviceId);
        // Guava throws NullPointerException with this message, so a null timestamp never reaches
        // the span check.
        Preconditions.checkNotNull(beginTimestamp, "开始时间不可为空");
        Preconditions.checkNotNull(endTimestamp, "结束时间不可为空");
        Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
        Utils.checkPageParam(start, limit);

        Filters filters = new Filters();

        // The device id is the only tag filter; the array form allows several values, but only one
        // is given.
        filters.addTag("deviceId", new String[]{deviceId});
        filters.withAbsoluteStart(beginTimestamp);
        filters.withAbsoluteEnd(endTimestamp);

        // Rows come back oldest first; the DAO receives the direction as its enum name, "ASC".
        String sort = Sort.Direction.ASC.name();

        return dao.find(filters, start, limit, sort);
    }

    @Override
    public QueryResult<?> getRfidWeightDataDto(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start, Integer limit) throws Exception {
        // 查询数据
        PageResult<RfidWeightData> page = get(deviceId, beginTimestamp, endTimestamp, start, limit);
        // The total is read from the page result, not taken from the size of the converted list.
        List<RfidWeightDataDto> dtoList = BeanUtil.copy(page.getData(), RfidWeightDataDto.class);
        return new QueryResult<RfidWeightDataDto>(dtoList, page.getTotal());
    }

    @Override
    public Long getCount(String deviceId, Long beginTimestamp, Long endTimestamp) {
        // 参数校验
        Utils.checkDeviceId(deviceId);
        Preconditions.checkNotNull(beginTimestamp, "开始时间不可为空");
        Preconditions.checkNotNull(endTimestamp, "结束时间不可为空");

        Utils.checkDateSpanParams(beginTimestamp, endTimestamp);

        Filters filters = new Filters();
        filters.addTag("deviceId", new String[]{deviceId});
        filters.withAbsoluteStart(beginTimestamp);
        filters.withAbsoluteEnd(endTimestamp);

        // Unlike get, no paging or sort is applied here.
        return dao.count(filters);
    }

}
