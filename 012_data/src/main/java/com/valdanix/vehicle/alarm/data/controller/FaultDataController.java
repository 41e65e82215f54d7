/*
 * Serves stored vehicle fault records over HTTP. getData passes its filters to
 * VehicleFaultService, copies the resulting FaultData entities to FaultDataDto, and returns them
 * in a success Result. Any exception is logged and reported as a failure Result with its message.
 */
package com.valdanix.vehicle.alarm.data.controller;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.alarm.data.dto.FaultDataDto;
import com.valdanix.vehicle.alarm.data.model.FaultData;
import com.valdanix.vehicle.alarm.data.service.VehicleFaultService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName FaultDataController
 * @Description 故障数据查询
 */
@RestController
@RequestMapping("device/data/vehicle/fault")
public class FaultDataController {

    public static final Logger LOGGER = LoggerFactory.getLogger(AlarmDataController.class);

    @Autowired
    private VehicleFaultService vehicleFaultService;

    /**
     * Accepts any HTTP method. deviceId is optional, and a blank value lists faults of every
     * device. The time range includes startTime and excludes endTime, and start/limit page through
     * the results by page number.
     */
    @RequestMapping("getData")
    public Result<?> getData(String deviceId, @RequestParam Long startTime, @RequestParam Long endTime,
                             @RequestParam Integer start, @RequestParam Integer limit) {
        try {
            List<FaultData> datas = vehicleFaultService.getDatas(deviceId, startTime, endTime, start, limit);
            List<FaultDataDto> items = BeanUtil.copy(datas, FaultDataDto.class);
            return Result.newSuccess(items);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

}
