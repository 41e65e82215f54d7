/*
 * Exposes read-only GET endpoints under /device/data/vehicle that fetch vehicle RFID records, or
 * counts of them, for one or more devices through RfidDataService. List endpoints copy each
 * RfidData entity into a VehicleRfidDto with Utils.copy and wrap the list in a success Result.
 * Count endpoints put the service's count in a map under the key "count". Comma-separated device
 * and card parameters are split and trimmed with Guava's Splitter before the service call. Every
 * handler catches any exception, logs it with its stack trace and returns a failed Result with the
 * exception message, so errors reach the caller inside the response body instead of propagating to
 * Spring.
 */
package com.valdanix.vehicle.data.controller;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.device.data.util.Utils;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.dto.VehicleRfidDto;
import com.valdanix.vehicle.data.model.RfidData;
import com.valdanix.vehicle.data.service.impl.RfidDataService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 车辆RFID数据 Controller
 *
 */
@Controller
@RequestMapping("/device/data/vehicle")
public class RfidDataController {

    private static final Logger LOGGER = LoggerFactory.getLogger(RfidDataController.class);
    /**
     * Field-injected by Spring; each handler hands its whole query to this service and does no
     * filtering of its own.
     */
    @Autowired
    private RfidDataService rfidDataService;

    @RequestMapping(value = "/getVehicleRfidData", method = RequestMethod.GET)
    @ResponseBody
    public Result<List<VehicleRfidDto>> getVehicleRfidData(String deviceCode,
                                                           String cardCode,
                                                           Long timestamp,
                                                           @RequestParam(required = false) Long endTimestamp,
                                                           @RequestParam(required = false) Integer start,
                                                           @RequestParam(required = false) Integer limit) {
        try {
            List<RfidData> datas = rfidDataService.getRfidDatas(deviceCode, cardCode, timestamp, endTimestamp, start, limit);
            // The response carries VehicleRfidDto's shape, not the RfidData model returned by the
            // service.
            List<VehicleRfidDto> items = Utils.copy(datas, VehicleRfidDto.class);
            return Result.newSuccess(items);
        } catch (Exception e) {
            // The full stack trace goes to the log, while only the message goes back to the
            // client; getMessage can be null for exceptions created without one.
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * Takes several devices as one comma-separated string; the optional sort value is passed to
     * the service untouched.
     */
    @RequestMapping(value = "/getMultiVehicleRfidData", method = RequestMethod.GET)
    @ResponseBody
    public Result<List<VehicleRfidDto>> getMultiVehicleRfidData(String deviceCodes,
                                                                @RequestParam(value = "cardCode", required = false) String cardCode,
                                                                Long timestamp,
                                                                @RequestParam(required = false) Long endTimestamp,
                                                                @RequestParam(required = false) Integer start,
                                                                @RequestParam(required = false) Integer limit,
                                                                @RequestParam(required = false) Integer sort) {
        try {
            // Each piece is trimmed but empty pieces are kept: "A, B" gives [A, B], "A,,B" gives
            // [A, "", B] and "" gives one empty string. A missing deviceCodes makes Guava throw
            // NullPointerException, which the catch below turns into a failed Result.
            List<String> splitResult = Splitter.on(",").trimResults().splitToList(deviceCodes);
            List<RfidData> datas = rfidDataService.getMultiRfidDatas(splitResult,cardCode,timestamp,endTimestamp,start, limit, sort);
            List<VehicleRfidDto> items = Utils.copy(datas, VehicleRfidDto.class);
            return Result.newSuccess(items);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * 获取Rfid卡的信息条数
     *
     * @param deviceCodes 设备编码
     */
    @RequestMapping(value = "/getRfidDataCnt", method = RequestMethod.GET)
    @ResponseBody
    public Result<?> getRfidDataCnt(String deviceCodes,
                                  Long beginTimestamp,
                                  @RequestParam(required = false) Long endTimestamp) {
        try {
            // deviceCodes is passed as the raw string, unsplit, unlike the multi-device endpoints,
            // so any comma handling for this endpoint happens in the service.
            Long count = rfidDataService.getRfidDataCnt(deviceCodes, beginTimestamp, endTimestamp);
            Map<String, Object> result = Maps.newHashMap();
            // A one-entry map, so the data in the body looks like {"count": 42} rather than a bare
            // number.
            result.put("count", count);
            return Result.newSuccess(result);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * Same flow as getMultiVehicleRfidData, but it filters by a comma-separated list of card codes
     * instead of one card code.
     */
    @RequestMapping(value = "/getMultiVehicleRfidsData", method = RequestMethod.GET)
    @ResponseBody
    public Result<List<VehicleRfidDto>> getMultiVehicleRfidsData(String deviceCodes,
                                                                @RequestParam(value = "cardCodes", required = false) String cardCodes,
                                                                Long timestamp,
                                                                @RequestParam(required = false) Long endTimestamp,
                                                                @RequestParam(required = false) Integer start,
                                                                @RequestParam(required = false) Integer limit,
                                                                @RequestParam(required = false) Integer sort) {
        try {
            List<String> splitResult = Splitter.on(",").trimResults().splitToList(deviceCodes);
            // The service never gets null card codes. An absent cardCodes parameter gives an empty
            // list, but an empty cardCodes string gives a list holding one empty code.
            List<String> splitResultCardCodes = Lists.newArrayList();
            if (cardCodes != null) {
                splitResultCardCodes = Splitter.on(",").trimResults().splitToList(cardCodes);
            }
            List<RfidData> datas = rfidDataService.getMultiRfidsDatas(splitResult,splitResultCardCodes,timestamp,endTimestamp,start, limit, sort);
            List<VehicleRfidDto> items = Utils.copy(datas, VehicleRfidDto.class);
            return Result.newSuccess(items);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }


    /**
     * Identifies devices through the parameter deviceIds rather than deviceCodes, split by the
     * same trimming rules. It can narrow the count to one card code and a time range.
     */
    @RequestMapping(value = "/getMultiRfidDataCnt", method = RequestMethod.GET)
    @ResponseBody
    public Result<?> getMultiRfidDataCnt(String deviceIds,
                                       @RequestParam(value = "cardCode", required = false) String cardCode,
                                       Long beginTimestamp,
                                       @RequestParam(required = false) Long endTimestamp) {
        try {
            List<String> splitResult = Splitter.on(",").trimResults().splitToList(deviceIds);
            Long count = rfidDataService.getMultiRfidDataCnt(splitResult, cardCode, beginTimestamp, endTimestamp);
            Map<String, Object> result = Maps.newHashMap();
            result.put("count", count);
            return Result.newSuccess(result);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * Multi-card counterpart of getMultiRfidDataCnt; deviceIds and cardCodes are split exactly as
     * in getMultiVehicleRfidsData.
     */
    @RequestMapping(value = "/getMultiRfidsDataCnt", method = RequestMethod.GET)
    @ResponseBody
    public Result<?> getMultiRfidsDataCnt(String deviceIds,
                                       @RequestParam(value = "cardCodes", required = false) String cardCodes,
                                       Long beginTimestamp,
                                       @RequestParam(required = false) Long endTimestamp) {
        try {
            List<String> splitResult = Splitter.on(",").trimResults().splitToList(deviceIds);
            List<String> splitResultCardCodes = Lists.newArrayList();
            if (cardCodes != null) {
                splitResultCardCodes = Splitter.on(",").trimResults().splitToList(cardCodes);
            }
            Long count = rfidDataService.getMultiRfidsDataCnt(splitResult, splitResultCardCodes, beginTimestamp, endTimestamp);
            Map<String, Object> result = Maps.newHashMap();
            result.put("count", count);
            return Result.newSuccess(result);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
}
