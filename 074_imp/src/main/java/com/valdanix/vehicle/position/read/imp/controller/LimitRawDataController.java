/*
 * Serves read-only HTTP endpoints under /device/data/car that return latest and historical vehicle
 * data, but only for devices on a list loaded once at startup. init fills deviceList from
 * LimitDeviceListConfig, and each handler checks membership first; an unlisted guid gets a success
 * result with no data, or an empty page with row count 0, rather than an error. Latest data comes
 * from LatestPositionReadService. The history endpoints validate paging and end time, query
 * IReadService.findByCondition, and map each RawData to GpsData through GpsUtil or to RawDataDto
 * through BeanUtil.copy. Exceptions are logged and returned as failure results carrying the
 * exception message.
 */
package com.valdanix.vehicle.position.read.imp.controller;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.device.util.rest.ParamUtils;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.lib.http.annotation.InvokeLog;
import com.valdanix.vehicle.position.dto.GpsData;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.latest.read.imp.service.LatestPositionReadService;
import com.valdanix.vehicle.position.model.RawData;
import com.valdanix.vehicle.position.read.imp.config.LimitDeviceListConfig;
import com.valdanix.vehicle.position.service.IReadService;
import com.valdanix.vehicle.position.util.GpsUtil;

import java.util.List;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description Car原始数据
 */
@RestController
@RequestMapping("/device/data/car")
public class LimitRawDataController {
    private static final Logger LOGGER = LoggerFactory.getLogger(LimitRawDataController.class);

    @Autowired
    private LatestPositionReadService latestPositionReadService;
    @Autowired
    private IReadService readService;

    /**
     * Device guids allowed through the endpoints; assigned only in init and read by every handler.
     */
    private List<String> deviceList;

    @Autowired
    private LimitDeviceListConfig deviceListConfig;

    @PostConstruct
    private void init() {
        // Runs after injection, so deviceListConfig is already set when the list is read.
        LOGGER.info("begin to init...");
        deviceList = deviceListConfig.getList();
        // Swapping a null config list for an empty one keeps contains from throwing in the
        // handlers; with an empty list every guid is treated as unlisted.
        if (deviceList == null) {
            deviceList = Lists.newArrayList();
        }
        LOGGER.info("deviceList: {}", JSON.toJSONString(deviceList));
    }

    /**
     * 获取最新的原始数据
     *
     * @param guid 设备guid
     * @return 返回原始数据
     */
    @RequestMapping(value = "/getRealtimeData", method = RequestMethod.GET)
    @ResponseBody
    public Result<RawDataDto> getRealtimeData(String guid) {
        LOGGER.info("the Method[getRealtimeData] receive parameter is [guid[{}]]", guid);
        long startTime = System.currentTimeMillis();
        // This check sits before the try, so an unlisted guid returns an empty success without
        // timing or calling the service.
        if (!deviceList.contains(guid)) {
            return Result.newSuccess();
        }
        try {
            RawDataDto dto = latestPositionReadService.getData(guid);
            LOGGER.info("the Method[getRealtimeData] is cost[{}] ", System.currentTimeMillis() - startTime);
            return Result.newSuccess(dto);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * 获取GPS点
     *
     * @param guid    设备guid
     * @param gpsValid     是否把非gps点去掉,true表示去掉,null和false不去掉
     * @param startTime 检索开始时间
     * @param endTime   检索结束时间
     * @param start     页码
     * @param limit     页大小
     * @param sort      排序
     * @return 返回历史GPS点
     */
    @RequestMapping(value = "/getHistoryGps", method = RequestMethod.GET)
    @ResponseBody
    @InvokeLog
    public Result<QueryResult<GpsData>> getHistoryGps(@RequestParam String guid, Boolean gpsValid, @RequestParam Long startTime, @RequestParam Long endTime, @RequestParam int start,
                                                      @RequestParam int limit, @RequestParam(required = false) String sort) {
        try {
            // Unlike the other two handlers, the membership check here is inside the try block.
            if (!deviceList.contains(guid)) {
                return Result.newSuccess(new QueryResult<GpsData>(Lists.newArrayList(), 0L));
            }
            // If either check throws, the catch below turns it into a failure result carrying the
            // exception message, and no query is made.
            Utils.checkPageParam(start, limit);
            ParamUtils.checkEndTime(endTime);

            QueryResult<RawData> qr = readService.findByCondition(guid, gpsValid, startTime, endTime, start, limit, sort);
            List<GpsData> dataList = Lists.newArrayList();
            for (RawData item : qr.getItems()) {
                // Null rows are skipped, so a page can hold fewer GpsData than the service
                // returned.
                if (item != null) {
                    dataList.add(GpsUtil.getGpsData(item));
                }
            }
            // The row count is the service's total from qr, not dataList.size(), so paging totals
            // are unaffected by skipped null rows.
            return Result.newSuccess(new QueryResult<GpsData>(dataList, qr.getRowCount()));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * 获取所有的数据
     *
     * @param guid    设备guid
     * @param gpsValid     是否把非gps点去掉,true表示去掉,null和false不去掉
     * @param startTime 检索开始时间
     * @param endTime   检索结束时间
     * @param start     页码
     * @param limit     页大小
     * @param sort      排序
     * @return 返回所有的接受到的历史原始数据
     */
    @RequestMapping(value = "/getHistoryData", method = RequestMethod.GET)
    @ResponseBody
    @InvokeLog
    public Result<QueryResult<RawDataDto>> getHistoryData(@RequestParam String guid, Boolean gpsValid, @RequestParam Long startTime, @RequestParam Long endTime, @RequestParam int start,
                                                          @RequestParam int limit, @RequestParam(required = false) String sort) {
        // startTime is already the query parameter, so elapsed time is measured from beginTime.
        long beginTime = System.currentTimeMillis();
        if (!deviceList.contains(guid)) {
            return Result.newSuccess(new QueryResult<RawDataDto>(Lists.newArrayList(), 0L));
        }
        try {
            Utils.checkPageParam(start, limit);
            ParamUtils.checkEndTime(endTime);

            QueryResult<RawData> qr = readService.findByCondition(guid, gpsValid, startTime, endTime, start, limit, sort);
            // Each RawData on the page is copied into a new RawDataDto; the query's row count is
            // passed through unchanged below.
            List<RawDataDto> list = BeanUtil.copy(qr.getItems(), RawDataDto.class);
            // Cost is logged only on success; a thrown exception skips this line and goes to the
            // catch.
            LOGGER.info("the Method[getHistoryData] is cost[{}] ", System.currentTimeMillis() - beginTime);
            return Result.newSuccess(new QueryResult<RawDataDto>(list, qr.getRowCount()));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

}
