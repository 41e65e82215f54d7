/*
 * Exposes vehicle raw-data queries over HTTP with no device restriction: the latest record for one
 * or many devices, paged history as full attributes or GPS points, and record counts. Realtime
 * reads go to the injected realtime service, while history and counts go to a data service taken
 * from the vehicle configuration once at startup. Each endpoint times its call, logs it, and wraps
 * either the mapped data or the exception message in a Result. The batch count endpoint checks its
 * input size and requires the time range to fall within one calendar month before querying.
 */
package com.valdanix.vehicle.data.controller;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.config.VehicleConfig;
import com.valdanix.vehicle.data.dto.GpsData;
import com.valdanix.vehicle.data.dto.MultiDeviceQueryDto;
import com.valdanix.vehicle.data.dto.VehicleAttr;
import com.valdanix.vehicle.data.service.impl.AbstractRawDataService;
import com.valdanix.vehicle.data.service.impl.VehicleGpsRealTimeService;
import com.valdanix.vehicle.position.model.RawData;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/device/data/vehicle")
public class RawDataController {
    private static final Logger LOGGER = LoggerFactory.getLogger(RawDataController.class);
    @Autowired
    private VehicleGpsRealTimeService realTimeService;
    /**
     * Not injected; assigned in init from the vehicle configuration, so it is null until the
     * post-construct step has run.
     */
    private AbstractRawDataService rawDataService;
    @Autowired
    private VehicleConfig vehicleConfig;

    @PostConstruct
    private void init() {
        // Depends on vehicleConfig already being injected, which is guaranteed by the
        // post-construct ordering.
        rawDataService = vehicleConfig.getDataService();
    }


    @RequestMapping(value = "/getRealtimeData", method = RequestMethod.GET)
    @ResponseBody
    public Result<VehicleAttr> getRealtimeData(String guid, Boolean gpsValid) {
        try {
            // Only guid is passed on; the record is copied field by field into a VehicleAttr, and
            // an exception from either step becomes a failure result.
            RawData rawData = realTimeService.getData(guid);
            VehicleAttr dto = BeanUtil.copy(rawData, VehicleAttr.class);
            return Result.newSuccess(dto);
        } catch (Exception e) {
            LOGGER.error("getRealtimeData is error!!" + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }


    @RequestMapping(value = "/getHistoryData", method = RequestMethod.GET)
    @ResponseBody
    public Result<QueryResult<VehicleAttr>> getHistoryData(String guid, long startTime, long endTime, int start,
                                                           int limit) {
        long begin = System.currentTimeMillis();
        LOGGER.info("the Method[process] receive parameter is [guid[{}],startTime[{}],endTime[{}],start[{}],limit[{}]]",
                guid, startTime, endTime, start, limit);

        try {
            // gpsValid is passed as null and no sort is given, so this uses the service's
            // six-argument overload with no GPS-validity filter.
            QueryResult<RawData> queryResult = rawDataService.findByCondition(guid, null, startTime, endTime, start, limit);

            // The items are copied into VehicleAttr as they are, with no null filtering, and the
            // row count is passed through from the service.
            List<VehicleAttr> list = BeanUtil.copy(queryResult.getItems(), VehicleAttr.class);
            LOGGER.info("the Method[rawDataService.findByCondition] is cost[{}] ", System.currentTimeMillis() - begin);

            return Result.newSuccess(new QueryResult(list, queryResult.getRowCount()));
        } catch (Exception e) {
            LOGGER.error("getHistoryData is error!!!" + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }


    @RequestMapping(value = "/getHistoryGps", method = RequestMethod.GET)
    @ResponseBody
    public Result<QueryResult<GpsData>> getHistoryGps(String guid, Boolean gpsValid, Long startTime, Long endTime,
                                                      int start, int limit, @RequestParam(required = false) String sort) {
        long begin = System.currentTimeMillis();
        LOGGER.info(
                "the Method[process] receive parameter is [guid[{}],gpsValid[{}],startTime[{}],endTime[{}],start[{}],limit[{}],sort[{}]]",
                guid, gpsValid, startTime, endTime, start, limit, sort);
        try {
            // gpsValid and sort are passed through as received; sort is optional, and the other
            // parameters have no @RequestParam, so they bind by name.
            QueryResult<RawData> queryResult = rawDataService.findByCondition(guid, gpsValid, startTime, endTime, start, limit,
                    sort);
            List<GpsData> gpsDatas = Lists.newArrayList();
            for (RawData foo : queryResult.getItems()) {
                if (foo != null) {
                    // Null records are dropped, so the list can hold fewer entries than the page
                    // while the row count below stays the service's total. The request guid is
                    // stamped on each point.
                    gpsDatas.add(new GpsData(foo.getCreateTime(), guid, foo.getGpsLatitude(), foo.getGpsLongitude(),
                            foo.getGpsAltitude(), foo.getOccurTime(), foo.getGpsTime(), foo.getGpsCount(),
                            foo.getGpsSpeed(), foo.getGpsDirection(), foo.isIgnitionStatus(), foo.isGpsValid()));
                }
            }
            LOGGER.info("the Method[getHistoryGps] is cost[{}] ", System.currentTimeMillis() - begin);

            return Result.newSuccess(new QueryResult(gpsDatas, queryResult.getRowCount()));
        } catch (Exception e) {
            LOGGER.error("getHistoryGps is error!!!" + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }


    @RequestMapping(value = "/getRealtimeGps", method = RequestMethod.POST)
    @ResponseBody
    public Result<List<GpsData>> getRealtimeGps(@RequestBody MultiDeviceQueryDto dto) {
        long begin = System.currentTimeMillis();
        LOGGER.info("the Method[getRealtimeGps] receive parameter is [dto[{}]]", dto);
        try {
            // Takes the guid list and optional validity flag from the JSON body; if the service
            // returns null, iterating it throws and the catch returns a failure.
            List<RawData> datas = realTimeService.getRealtimeData(dto.getGuids(), dto.getGpsValid());
            List<GpsData> gpsDatas = Lists.newArrayList();
            for (RawData foo : datas) {
                if (foo == null) {
                    continue;
                }
                // Here the guid is read from each record rather than from the request, since one
                // call covers several devices.
                gpsDatas.add(new GpsData(foo.getCreateTime(), foo.getGuid(), foo.getGpsLatitude(), foo.getGpsLongitude(),
                        foo.getGpsAltitude(), foo.getOccurTime(), foo.getGpsTime(), foo.getGpsCount(), foo.getGpsSpeed(),
                        foo.getGpsDirection(), foo.isIgnitionStatus(), foo.isGpsValid()));
            }
            LOGGER.info("the Method[realTimeService.getRealtimeData] is cost[{}] ", System.currentTimeMillis() - begin);
            return Result.newSuccess(gpsDatas);
        } catch (Exception e) {
            LOGGER.error("realTimeService.getRealtimeData is error!!" + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }


    @GetMapping("getCount")
    public Result<?> getCount(String deviceId, Long startTime, Long endTime, Boolean gpsValid) {
        long begin = System.currentTimeMillis();
        try {
            // Returns a single count for one device; a null time bound or flag is passed straight
            // to the service, which decides how to treat it.
            long cnt = rawDataService.getCount(deviceId, startTime, endTime, gpsValid);
            LOGGER.info("the Method[rawDataService.getCount] is cost[{}] ", System.currentTimeMillis() - begin);

            return Result.newSuccess(cnt);
        } catch (Exception e) {
            LOGGER.error("getCount is error!!" + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    @PostMapping("getGpsCount")
    public Result<?> getGpsCount(@RequestBody Map<String, Object> paramMap) {
        try {
            LOGGER.info("getGpsCount, paramMap[{}]", JSON.toJSONString(paramMap));
            // The body must carry deviceIdList, startTime and endTime. A missing key makes the
            // cast, the toString or the size call throw, and the catch returns a failure result.
            List<String> deviceIdList = (List<String>) paramMap.get("deviceIdList");
            // Going through toString lets the times arrive either as JSON numbers or as numeric
            // strings.
            long startTime = Long.parseLong(paramMap.get("startTime").toString());
            long endTime = Long.parseLong(paramMap.get("endTime").toString());
            // The size limit is checked before the month check, so an oversized list is rejected
            // whatever its time range, for example 1001 ids.
            if (deviceIdList.size() > 1000) {
                throw new Exception("设备数量过多，不得超过1000");
            }
            // 时间只支持在同一个月内
            checkTimeInSameMonth(startTime, endTime);
            // Returns a count for each device id; this runs only after both input checks have
            // passed.
            Map<String, Integer> map = rawDataService.getCount(deviceIdList, startTime, endTime);
            return Result.newSuccess(map);
        } catch (Exception e) {
            LOGGER.error("getLatestGps, " + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * Both instants are converted with the JVM default time zone and locale, so month boundaries
     * follow the server's clock. For example, 31 January 23:00 to 1 February 01:00 is rejected
     * even though it spans two hours.
     */
    private void checkTimeInSameMonth(long startTime, long endTime) throws Exception {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startTime);

        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endTime);
        // Comparing the year as well as the month rejects ranges such as March of one year to
        // March of the next. The order of start and end is not checked here.
        if (start.get(Calendar.YEAR) == end.get(Calendar.YEAR)
                && start.get(Calendar.MONTH) == end.get(Calendar.MONTH)) {
            return;
        }
        throw new Exception("时间范围非法，只能在同一个月内");

    }

    @GetMapping("getCountForGds")
    public Result<?> getCountForGds(String deviceId, Long startTime, Long endTime) {
        long beginTime = System.currentTimeMillis();
        try {
            // Counts for one device through a separate service method; as in getCount, null bounds
            // are passed through as they are.
            long cnt = rawDataService.getCountForGds(deviceId, startTime, endTime);
            LOGGER.info("the Method[getCountForGds] is cost[{}] ", System.currentTimeMillis() - beginTime);
            return Result.newSuccess(cnt);
        } catch (Exception e) {
            LOGGER.error("getCountForGds is error!!!" + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
}
