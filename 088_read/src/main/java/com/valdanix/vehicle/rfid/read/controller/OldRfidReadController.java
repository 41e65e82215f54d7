/*
 * Exposes the legacy RFID read endpoints as HTTP GET handlers that bind query parameters, check
 * the optional end time and forward everything to an IVehicleRfidReadApiService, which already
 * returns a finished Result. Each handler runs the same steps: it logs the raw parameters, calls
 * ParamUtils.checkEndTime on endTimestamp, then returns the service's Result unchanged. An
 * exception thrown inside a handler is logged and turned into a failure Result carrying the
 * exception's toString, so the caller gets a Result body rather than an exception. Three endpoints
 * return record lists and three return counts that the service wraps.
 */
package com.valdanix.vehicle.rfid.read.controller;

import com.valdanix.device.util.rest.ParamUtils;
import com.valdanix.dto.Result;
import com.valdanix.lib.http.annotation.InvokeLog;
import com.valdanix.vehicle.rfid.api.dto.YeWuCustomVehicleRfidDto;
import com.valdanix.vehicle.rfid.read.service.IVehicleRfidReadApiService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Deprecated
@RestController
@RequestMapping("device/data/vehicle/rfid/read")
public class OldRfidReadController {

    private static final Logger LOGGER = LoggerFactory.getLogger(OldRfidReadController.class);

    /**
     * Comma-separated code strings are passed to this service unsplit; in the shown
     * implementation, the service does the splitting.
     */
    @Autowired
    private IVehicleRfidReadApiService service;

    /**
     * 单设备查询指定时间后的rfid卡号数据
     */
    @GetMapping("getVehicleRfidData")
    @InvokeLog(startTimeStr = "timestamp", endTimeStr = "endTimestamp")
    public Result<List<YeWuCustomVehicleRfidDto>> getByDeviceAndCard(String deviceCode,
                                                                     String cardCode,
                                                                     Long timestamp,
                                                                     @RequestParam(required = false) Long endTimestamp,
                                                                     @RequestParam(required = false) Integer start,
                                                                     @RequestParam(required = false) Integer limit,
                                                                     @RequestParam(required = false) String timeType) {
        // deviceCode, cardCode and timestamp have no @RequestParam, so Spring binds them as
        // optional query parameters and they are null when omitted. Nothing here rejects a missing
        // value before the service call.
        try {
            LOGGER.info("getByDeviceAndCard - deviceCode[{}],cardCode[{}],timestamp[{}],endTimestamp[{}],start[{}],limit[{}],timeType[{}]]",
                    deviceCode, cardCode, timestamp, endTimestamp, start, limit, timeType);

            // The check runs before the query, so an end time it rejects ends the request in the
            // catch below and never reaches the service. Every handler here guards its end time
            // the same way.
            ParamUtils.checkEndTime(endTimestamp);

            // The service builds its own Result, including for failures it catches, so it is
            // passed back as is. Of the six handlers, only this one and the single-device count
            // take timeType.
            return service.getVehicleRfidData(deviceCode, cardCode, timestamp, endTimestamp, start, limit, timeType);
        } catch (Exception e) {
            // e.toString() gives the class name plus the message, e.g. an IllegalArgumentException
            // with message "x" becomes "java.lang.IllegalArgumentException: x". The text therefore
            // has content even when getMessage() would be null, unlike the newer controllers that
            // send getMessage().
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.toString());
        }
    }

    /**
     * 单设备此时间段内卡号数量
     */
    @GetMapping("getRfidDataCnt")
    @InvokeLog(startTimeStr = "beginTimestamp", endTimeStr = "endTimestamp")
    public Result<?> getCountByDevice(String deviceCodes,
                                      Long beginTimestamp,
                                      @RequestParam(required = false) Long endTimestamp,
                                      @RequestParam(required = false) String timeType) {
        try {
            LOGGER.info("getCountByDevice - deviceCode[{}],beginTimestamp[{}],endTimestamp[{}],timeType[{}]]", deviceCodes, beginTimestamp, endTimestamp, timeType);

            ParamUtils.checkEndTime(endTimestamp);

            // deviceCodes goes through as one string: the shown service passes it unsplit to
            // getCountByDevice, which takes a String, unlike the multi-device handlers.
            return service.getRfidDataCnt(deviceCodes, beginTimestamp, endTimestamp, timeType);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.toString());
        }
    }

    /**
     * 多设备对应单个卡号
     */
    @GetMapping("getMultiVehicleRfidData")
    @InvokeLog(startTimeStr = "timestamp", endTimeStr = "endTimestamp")
    public Result<List<YeWuCustomVehicleRfidDto>> getByDeviceListAndCardCode(String deviceCodes,
                                                                             @RequestParam(required = false) String cardCode,
                                                                             @RequestParam(required = false) String subDeviceId,
                                                                             Long timestamp,
                                                                             @RequestParam(required = false) Long endTimestamp,
                                                                             @RequestParam(required = false) Integer start,
                                                                             @RequestParam(required = false) Integer limit,
                                                                             @RequestParam(required = false) Integer sort) {
        try {
            LOGGER.info("getByDeviceListAndCardCode - deviceCodes[{}],cardCode[{}],subDeviceId[{}],timestamp[{}],endTimestamp[{}],start[{}],limit[{}],sort[{}]]",
                    deviceCodes, cardCode, subDeviceId, timestamp, endTimestamp, start, limit, sort);

            ParamUtils.checkEndTime(endTimestamp);

            // cardCode is optional and reaches the service as null when missing. The service
            // splits deviceCodes on commas, so "D1,D2" queries both devices for the one card.
            return service.getMultiVehicleRfidData(deviceCodes, cardCode, timestamp, endTimestamp, start, limit, sort);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.toString());
        }
    }

    /**
     * 多设备对应多个卡号
     */
    @GetMapping("getMultiVehicleRfidsData")
    @InvokeLog(startTimeStr = "timestamp", endTimeStr = "endTimestamp")
    public Result<List<YeWuCustomVehicleRfidDto>> getByDeviceListAndCardList(String deviceCodes,
                                                                             @RequestParam(required = false) String cardCodes,
                                                                             Long timestamp,
                                                                             @RequestParam(required = false) Long endTimestamp,
                                                                             @RequestParam(required = false) Integer start,
                                                                             @RequestParam(required = false) Integer limit,
                                                                             @RequestParam(required = false) Integer sort) {
        try {
            LOGGER.info("getByDeviceListAndCardList - deviceCodes[{}],cardCodes[{}],timestamp[{}],endTimestamp[{}],start[{}],limit[{}],sort[{}]]",
                    deviceCodes, cardCodes, timestamp, endTimestamp, start, limit, sort);

            ParamUtils.checkEndTime(endTimestamp);

            // When cardCodes is absent, the shown service substitutes an empty card list rather
            // than passing null.
            return service.getMultiVehicleRfidsData(deviceCodes, cardCodes, timestamp, endTimestamp, start, limit, sort);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.toString());
        }
    }

    /**
     * Counts records for several devices and at most one card in a time window. deviceIds is a
     * comma-separated string, and the shown service returns the count as a map under the key
     * "count".
     */
    @GetMapping("getMultiRfidDataCnt")
    @InvokeLog(startTimeStr = "beginTimestamp", endTimeStr = "endTimestamp")
    public Result<?> getCountByDeviceListAndCard(String deviceIds,
                                                 @RequestParam(required = false) String cardCode,
                                                 Long beginTimestamp,
                                                 @RequestParam(required = false) Long endTimestamp) {
        try {
            LOGGER.info("getCountByDeviceListAndCard - deviceCode[{}],cardCode[{}],timestamp[{}],endTimestamp[{}]", deviceIds, cardCode, beginTimestamp, endTimestamp);

            ParamUtils.checkEndTime(endTimestamp);

            return service.getMultiRfidDataCnt(deviceIds, cardCode, beginTimestamp, endTimestamp);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.toString());
        }
    }

    /**
     * Like the handler above, but it accepts a comma-separated card list. A missing cardCodes
     * becomes an empty list in the shown service.
     */
    @GetMapping("getMultiRfidsDataCnt")
    @InvokeLog(startTimeStr = "beginTimestamp", endTimeStr = "endTimestamp")
    public Result<?> getCountByDeviceListAndCardList(String deviceIds,
                                                     @RequestParam(required = false) String cardCodes,
                                                     Long beginTimestamp,
                                                     @RequestParam(required = false) Long endTimestamp) {
        try {
            LOGGER.info("getCountByDeviceListAndCardList - deviceIds[{}],cardCodes[{}],timestamp[{}],endTimestamp[{}]", deviceIds, cardCodes, beginTimestamp, endTimestamp);

            ParamUtils.checkEndTime(endTimestamp);

            return service.getMultiRfidsDataCnt(deviceIds, cardCodes, beginTimestamp, endTimestamp);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.toString());
        }
    }
}
