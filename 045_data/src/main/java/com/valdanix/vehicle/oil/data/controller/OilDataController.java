/*
 * Exposes HTTP endpoints for vehicle oil readings: the latest value for several devices, a time
 * range for one device, and batch ingestion. Read requests first expand each requested device id
 * through the device data-type service into the device ids configured for the VEHICLE_OIL business
 * type. A device with no such mapping stands for itself. The expanded ids then go to the read
 * service, while batches go to the process service. Every endpoint catches any exception, logs it
 * and returns a failed Result with the message.
 */
package com.valdanix.vehicle.oil.data.controller;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.device.config.data.dto.DeviceDataTypeDto;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.oil.data.config.VehicleOilConfig;
import com.valdanix.vehicle.oil.data.dto.OilDto;
import com.valdanix.vehicle.oil.data.service.IOilDataProcessService;
import com.valdanix.vehicle.oil.data.service.IOilDataReadService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/device/data/vehicle/oil")
public class OilDataController {

    private static final Logger LOGGER = LoggerFactory.getLogger(OilDataController.class);

    @Autowired
    private IOilDataReadService oilDataReadService;

    @Autowired
    private VehicleOilConfig oilConfig;

    @Autowired
    private IOilDataProcessService oilDataProcessService;

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @RequestMapping(value = "getLatest", method = RequestMethod.POST)
    public Result<?> getLatest(@RequestBody Map<String, Object> paramMap) {
        try {
            // The body must hold a list of strings under deviceIdList. A missing key leaves null,
            // which fails in the expansion loop and ends in the catch as a failed result.
            List<String> deviceIdList = (List) paramMap.get("deviceIdList");
            Set<String> realDeviceIds = getExtendDeviceId(deviceIdList);
            // Each input id adds at least itself to the set, so this empty case arises only when
            // the request list is empty.
            if (CollectionUtils.isEmpty(realDeviceIds)) {
                return Result.newSuccess(new QueryResult(null, 0));
            }

            List<OilDto> dtoList = oilDataReadService.getLatest(Lists.newArrayList(realDeviceIds));
            if (CollectionUtils.isEmpty(dtoList)) {
                return Result.newSuccess(new QueryResult(null, 0));
            }
            // The count is the number of devices that returned a record, since the read service
            // skips devices without one.
            return Result.newSuccess(new QueryResult(dtoList, dtoList.size()));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * Expands every requested id and unions the results into one set, so an id reached twice
     * appears once. For example, if A maps to {X, Y} and B has no mapping, the result is {X, Y,
     * B}.
     */
    private Set<String> getExtendDeviceId(List<String> deviceIdList) {
        Set<String> resultSet = Sets.newHashSet();

        Set<String> realDeviceIdSet = null;
        for (String deviceId : deviceIdList) {
            realDeviceIdSet = getExtendDeviceId(deviceId);
            if (CollectionUtils.isEmpty(realDeviceIdSet)) {
                LOGGER.warn("no oil config for deviceId[{}], will use itself", deviceId);
                resultSet.add(deviceId);
            } else {
                resultSet.addAll(realDeviceIdSet);
            }
        }
        return resultSet;
    }

    /**
     * Returns null rather than an empty set when the device has no VEHICLE_OIL entries; callers
     * test with isEmpty, which covers both cases.
     */
    private Set<String> getExtendDeviceId(String deviceId) {
        String businessDatType = BusinessDataEnum.VEHICLE_OIL.name();
        List<DeviceDataTypeDto> list = oilConfig.getDataTypeService().getByDataType(deviceId, businessDatType);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        Set<String> set = Sets.newHashSet();
        for (DeviceDataTypeDto dto : list) {
            set.add(dto.getDeviceId());
        }
        return set;
    }

    /**
     * Reads one device's history; start and limit are optional, and the read service pages only
     * when both are present.
     */
    @RequestMapping(value = "/getRange", method = RequestMethod.GET)
    public Result<?> getRange(String deviceId, Long beginTimestamp, Long endTimestamp, @RequestParam(required = false) Integer start, @RequestParam(required = false) Integer limit) {
        try {
            List<OilDto> dtoList = null;

            Set<String> realDeviceIds = getExtendDeviceId(deviceId);
            if (CollectionUtils.isEmpty(realDeviceIds)) {
                LOGGER.warn("no oil config for deviceId[{}], will use itself", deviceId);
                dtoList = oilDataReadService.getList(deviceId, beginTimestamp, endTimestamp, start, limit);
            } else {
                // Start and limit apply to each mapped device separately. With two mapped devices
                // and limit 10, the merged list can hold up to 20 rows, appended device by device
                // in set order rather than merged by time.
                dtoList = Lists.newArrayList();
                for (String realDeviceId : realDeviceIds) {
                    dtoList.addAll(oilDataReadService.getList(realDeviceId, beginTimestamp, endTimestamp, start, limit));
                }
            }

            // The count is the size of this merged page, not the total number of matching rows in
            // storage.
            return Result.newSuccess(new QueryResult(dtoList, dtoList.size()));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * Items are processed in order. An exception from one item aborts the rest of the batch, but
     * items already processed stay saved and published.
     */
    @RequestMapping(value = "processBatch", method = RequestMethod.POST)
    public Result<?> processBatch(@RequestBody List<OilDto> dataList) {
        try {
            oilDataProcessService.process(dataList);
            return Result.newSuccess();
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
}
