/*
 * Exposes stored vehicle alarm records over HTTP. Both endpoints delegate to VehicleAlarmService
 * and wrap the outcome in a Result. Success carries either a list of copied VehicleAlarmDto
 * objects or a paged QueryResult. Any exception is logged and turned into a failure Result
 * carrying its message, so it does not escape to the caller.
 */
package com.valdanix.vehicle.alarm.data.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.alarm.data.dto.VehicleAlarmDto;
import com.valdanix.vehicle.alarm.data.model.AlarmData;
import com.valdanix.vehicle.alarm.data.service.VehicleAlarmService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName AlarmDataController
 * @Description 告警数据查询
 */
@RestController
@RequestMapping("device/data/vehicle/alarm")
public class AlarmDataController {

    public static final Logger LOGGER = LoggerFactory.getLogger(AlarmDataController.class);

    @Autowired
    private VehicleAlarmService vehicleAlarmService;

    @RequestMapping("getData")
    public Result<?> getData(String deviceId, @RequestParam Long startTime, @RequestParam Long endTime,
                             @RequestParam Integer start, @RequestParam Integer limit, @RequestParam String businessType,
    Integer status) {
        try {
            List<AlarmData> datas = vehicleAlarmService.getDatas(deviceId, startTime, endTime, start, limit, status,
                    businessType);
            List<VehicleAlarmDto> items = BeanUtil.copy(datas, VehicleAlarmDto.class);
            return Result.newSuccess(items);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    @PostMapping("findPage")
    public Result<?> findPage(@RequestBody QueryCondition condition) {
        // The whole condition is logged as JSON before querying, so the input appears in the log
        // even when the query then fails.
        LOGGER.info("findPage, condition: {}", JSON.toJSONString(condition));
        try {
            QueryResult qr = vehicleAlarmService.findPage(condition);
            return Result.newSuccess(qr);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
}
