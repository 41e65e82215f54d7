/*
 * Adapts the legacy string-based API to IOldRfidReadService. Comma-separated device and card codes
 * are split into trimmed lists with Guava's Splitter, the query is delegated, and the outcome is
 * wrapped in a Result. List queries return the DTO list directly, while count queries put the
 * returned Long into a HashMap under "count", e.g. {"count": 42}. Every method catches Exception
 * itself, logs it and returns Result.newFaild with the exception message, so errors from splitting
 * or from the delegate come back as failure Results. Most methods also log the elapsed
 * milliseconds, measured with System.currentTimeMillis.
 */
package com.valdanix.vehicle.rfid.read.service.api;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.rfid.api.dto.YeWuCustomVehicleRfidDto;
import com.valdanix.vehicle.rfid.read.service.IOldRfidReadService;
import com.valdanix.vehicle.rfid.read.service.IVehicleRfidReadApiService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleRfidReadApiServiceImpl implements IVehicleRfidReadApiService {
    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleRfidReadApiServiceImpl.class);

    /**
     * Typed as the legacy interface; only its list and count methods are called through it.
     */
    @Autowired
    private IOldRfidReadService rfidReadService;

    @Override
    public Result<List<YeWuCustomVehicleRfidDto>> getVehicleRfidData(String deviceCode, String cardCode, Long timestamp, Long endTimestamp,
                                                                     Integer start, Integer limit, String timeType) {
        LOGGER.info("the Method[getVehicleRfidData] receive parameter is [deviceCode[{}],cardCode[{}],timestamp[{}],endTimestamp[{}],start[{}],limit[{}],timeType[{}]]", deviceCode, cardCode,
                timestamp, endTimestamp, start, limit, timeType);

        try {
            long startTime = System.currentTimeMillis();

            // In this single-device query, deviceCode and cardCode are passed exactly as received,
            // with no splitting.
            List<YeWuCustomVehicleRfidDto> dtoList = this.rfidReadService.getByDeviceAndCard(deviceCode, cardCode, timestamp, endTimestamp, start, limit, timeType);

            LOGGER.info("the Method[getVehicleRfidData] is cost[{}] ", (System.currentTimeMillis() - startTime));

            return Result.newSuccess(dtoList);
        } catch (Exception e) {
            LOGGER.error("getVehicleRfidData IS ERROR!!" + e.toString(), e);
            // getMessage() can be null, e.g. for a NullPointerException without a message, and the
            // failure Result is then built from null.
            return Result.newFaild(e.getMessage());
        }
    }

    @Override
    public Result<List<YeWuCustomVehicleRfidDto>> getMultiVehicleRfidData(String deviceCodes, String cardCode, Long timestamp, Long endTimestamp, Integer start, Integer limit,
                                                                          Integer sort) {
        LOGGER.info("the Method[getMultiVehicleRfidData] receive parameter is [deviceCode[{}],cardCode[{}],timestamp[{}],endTimestamp[{}],start[{}],limit[{}],sort[{}]]", deviceCodes, cardCode,
                timestamp, endTimestamp, start, limit, sort);

        try {
            long startTime = System.currentTimeMillis();

            // Splitting " D1, D2 ,D3" yields [D1, D2, D3]. Empty entries are kept, so "D1,,D2"
            // yields [D1, "", D2] and an empty string yields one empty code. A null deviceCodes
            // makes Splitter throw NullPointerException, which the catch turns into a failure
            // Result.
            List<String> deviceIdList = Splitter.on(",").trimResults().splitToList(deviceCodes);
            List<YeWuCustomVehicleRfidDto> dtoList = this.rfidReadService.getByDeviceListAndCardCode(deviceIdList, cardCode, timestamp, endTimestamp, start, limit, sort);

            LOGGER.info("the Method[getVehicleRfidData] is cost[{}] ", Long.valueOf(System.currentTimeMillis() - startTime));

            return Result.newSuccess(dtoList);
        } catch (Exception e) {
            LOGGER.error("getMultiVehicleRfidData is error!!!" + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    @Override
    public Result getRfidDataCnt(String deviceCodes, Long beginTimestamp, Long endTimestamp, String timeType) {
        try {
            long startTime = System.currentTimeMillis();

            // The device string is not split here; getCountByDevice receives it exactly as sent.
            Long count = this.rfidReadService.getCountByDevice(deviceCodes, beginTimestamp, endTimestamp, timeType);
            Map<String, Object> result = Maps.newHashMap();
            // A null count is stored as is, since HashMap accepts null values.
            result.put("count", count);

            LOGGER.info("the Method[getRfidDataCnt] is cost[{}] ", (System.currentTimeMillis() - startTime));
            return Result.newSuccess(result);
        } catch (Exception e) {
            LOGGER.error("getRfidDataCnt is error!!!" + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    @Override
    public Result<List<YeWuCustomVehicleRfidDto>> getMultiVehicleRfidsData(String deviceCodes, String cardCodes, Long timestamp, Long endTimestamp, Integer start, Integer limit,
                                                                           Integer sort) {
        try {
            long startTime = System.currentTimeMillis();

            List<String> deviceIdList = Splitter.on(",").trimResults().splitToList(deviceCodes);
            // cardCodes is optional. A null leaves this empty list, whereas an empty string would
            // split into [""], a one-element list holding an empty code.
            List<String> cardCodeList = Lists.newArrayList();
            if (cardCodes != null) {
                cardCodeList = Splitter.on(",").trimResults().splitToList(cardCodes);
            }
            List<YeWuCustomVehicleRfidDto> dtoList = this.rfidReadService.getByDeviceListAndCardList(deviceIdList, cardCodeList, timestamp, endTimestamp, start, limit, sort);

            LOGGER.info("the Method[getMultiVehicleRfidsData] is cost[{}] ", Long.valueOf(System.currentTimeMillis() - startTime));

            return Result.newSuccess(dtoList);
        } catch (Exception e) {
            LOGGER.error("getMultiVehicleRfidsData is error!!!" + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    @Override
    public Result getMultiRfidDataCnt(String deviceIds, String cardCode, Long beginTimestamp, Long endTimestamp) {
        try {
            List<String> deviceIdList = Splitter.on(",").trimResults().splitToList(deviceIds);
            Map<String, Object> result = Maps.newHashMap();
            // This count logs no timing, and cardCode stays a single value that may be null.
            result.put("count", this.rfidReadService.getCountByDeviceListAndCard(deviceIdList, cardCode, beginTimestamp, endTimestamp));
            return Result.newSuccess(result);
        } catch (Exception e) {
            LOGGER.error("getMultiRfidDataCnt is error!!!" + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    @Override
    public Result getMultiRfidsDataCnt(String deviceIds, String cardCodes, Long beginTimestamp, Long endTimestamp) {
        // The clock starts before the try, so the logged cost covers the splitting as well as the
        // count query.
        long startTime = System.currentTimeMillis();
        try {
            List<String> deviceIdList = Splitter.on(",").trimResults().splitToList(deviceIds);
            // Nulls are handled as in getMultiVehicleRfidsData: no card codes gives an empty list,
            // not null.
            List<String> cardCodeList = Lists.newArrayList();
            if (cardCodes != null) {
                cardCodeList = Splitter.on(",").trimResults().splitToList(cardCodes);
            }
            Long count = this.rfidReadService.getCountByDeviceListAndCardList(deviceIdList, cardCodeList, beginTimestamp, endTimestamp);

            Map<String, Object> result = Maps.newHashMap();
            result.put("count", count);

            LOGGER.info("the Method[rfidReadService.getCountByDeviceListAndCardList] is cost[{}] ", Long.valueOf(System.currentTimeMillis() - startTime));

            return Result.newSuccess(result);
        } catch (Exception e) {
            LOGGER.error("rfidReadService.getCountByDeviceListAndCardList is error!!!" + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
}
