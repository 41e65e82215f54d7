/*
 * Serves history position queries for devices: raw records by time range, the same records
 * converted to GPS points, a count for one device, and per-device counts for up to 1000 devices.
 * Each handler logs its inputs, checks parameters, delegates to IReadService and wraps the outcome
 * in a Result. Any exception becomes a failed Result carrying its message. A blacklist is read
 * once from ForbiddenDeviceProperties at startup, and the three GET handlers check it before any
 * query. The class is abstract and has no base path; subclasses supply the mapping.
 */
package com.valdanix.vehicle.position.read.imp.controller;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.valdanix.device.util.rest.ParamUtils;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.lib.http.annotation.InvokeLog;
import com.valdanix.vehicle.position.dto.GpsData;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.read.imp.config.ForbiddenDeviceProperties;
import com.valdanix.vehicle.position.read.imp.service.IReadService;
import com.valdanix.vehicle.position.read.imp.util.GpsUtil;

import javax.annotation.PostConstruct;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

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

public abstract class AbstractHistoryRawDataReadController {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private IReadService readService;

    /**
     * Blacklisted device ids, filled in init and non-null after startup, because an absent
     * property list is replaced by an empty one.
     */
    private List<String> forbiddenDdeviceList;

    @Autowired
    private ForbiddenDeviceProperties forbiddenDeviceProperties;


    /**
     * Runs once after injection, so the handlers can call contains on the list without a null
     * check.
     */
    @PostConstruct
    private void init(){
        logger.info("begin to init...");
        forbiddenDdeviceList = forbiddenDeviceProperties.getList();
        if(forbiddenDdeviceList == null){
            forbiddenDdeviceList = Lists.newArrayList();
        }
        logger.info("init - end, forbiddenDeviceProperties:{}", JSON.toJSONString(forbiddenDeviceProperties));
    }

    //历史原始数据
    @RequestMapping(value = "/getHistoryData", method = RequestMethod.GET)
    @ResponseBody
    @InvokeLog
    public Result<QueryResult<RawDataDto>> getHistoryData(String guid, long startTime, long endTime, int start, int limit){
        logger.info("getHistoryData - guid:{} startTime:{} endTime:{} start:{} limit:{}", guid, startTime, endTime, start, limit);
        long begin = System.currentTimeMillis();
        //查看黑名单
        if(forbiddenDdeviceList.contains(guid)){
            return Result.newFaild("device is forbidden, pls contact examplecorp developer");
        }
        try {
            ParamUtils.checkEndTime(endTime);
            // Raw history is read with no GPS-validity filter and a fixed ascending sort; start
            // and limit pass through unchanged.
            QueryResult<RawDataDto> qr = readService.findByCondition(guid, startTime, endTime, null, "asc", start, limit);

            logger.info("getHistoryData - cost:{}", System.currentTimeMillis() - begin);
            // A new QueryResult is built from the service's items and row count instead of
            // returning qr itself.
            return Result.newSuccess(new QueryResult(qr.getItems(), qr.getRowCount()));
        } catch (Exception e) {
            logger.error("getHistoryData - exception cost:{}", System.currentTimeMillis() - begin);
            return Result.newFaild(e.getMessage());
        }
    }


    /**
     * Unlike getHistoryData, this handler lets the caller choose the GPS-validity filter and the
     * sort; sort is optional and is passed as null when absent.
     */
    @RequestMapping(value = "/getHistoryGps", method = RequestMethod.GET)
    @ResponseBody
    @InvokeLog
    public Result<QueryResult<GpsData>> getHistoryGps(String guid, Boolean gpsValid, Long startTime, Long endTime, int start, int limit, @RequestParam(required = false) String sort){
        logger.info("getHistoryGps - guid:{} gpsValid:{} startTime:{} endTime:{} start:{} limit:{} sort:{}", guid, gpsValid, startTime, endTime, start, limit, sort);
        long begin = System.currentTimeMillis();
        //查看黑名单
        if(forbiddenDdeviceList.contains(guid)){
            return Result.newFaild("device is forbidden, pls contact examplecorp developer");
        }
        QueryResult<RawDataDto> qr = null;
        try {
            ParamUtils.checkEndTime(endTime);
            qr = readService.findByCondition(guid, startTime, endTime, gpsValid, sort, start, limit);
            List<GpsData> gpsDataList = Lists.newArrayList();
            // Null entries are skipped, so the list can be shorter than the page while the row
            // count stays the service's: 10 items with one null give 9 GpsData and the original
            // total.
            for (RawDataDto foo: qr.getItems()) {
                if(foo == null){
                    continue;
                }
                gpsDataList.add(GpsUtil.getGpsData(foo));
            }
            logger.info("getHistoryGps - cost:{}", System.currentTimeMillis() - begin);
            return Result.newSuccess(new QueryResult(gpsDataList, qr.getRowCount()));
        } catch (Exception e) {
            logger.error("getHistoryGps - exception cost:{}", System.currentTimeMillis() - begin, e);
            return Result.newFaild(e.getMessage());
        }
    }


    /**
     * Returns the number of records for one device in the range, optionally filtered by GPS
     * validity; here the device id parameter is named deviceId, not guid.
     */
    @GetMapping("getCount")
    @InvokeLog
    public Result<?> getCount(String deviceId, Long startTime, Long endTime, Boolean gpsValid){
        logger.info("getGpsCount - deviceId:{} startTime:{} endTime:{} gpsValid:{}", deviceId, startTime, endTime, gpsValid);
        long begin = System.currentTimeMillis();
        //查看黑名单
        if(forbiddenDdeviceList.contains(deviceId)){
            return Result.newFaild("device is forbidden, pls contact examplecorp developer");
        }
        try {
            ParamUtils.checkEndTime(endTime);
            long cnt = readService.getCount(deviceId, startTime, endTime, gpsValid);
            logger.info("getCount - cost:{}", System.currentTimeMillis() - begin);
            return Result.newSuccess(cnt);
        } catch (Exception e) {
            logger.error("getCount - exception cost:{}", System.currentTimeMillis() - begin, e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * Reads deviceIdList, startTime and endTime from a JSON body and returns the map of counts
     * from countMultiDevice. A missing key or a value of the wrong type throws inside the try and
     * becomes a failed Result.
     */
    @PostMapping("getGpsCount")
    public Result<?> getGpsCount(@RequestBody Map<String, Object> paramMap){
        logger.info("getGpsCount - paramMap:{}", JSON.toJSONString(paramMap));
        long begin = System.currentTimeMillis();
        try {
            //取数据
            List<String> deviceIdList = (List<String>)paramMap.get("deviceIdList");
            // Values are read through toString, so the times are accepted as JSON numbers or as
            // numeric strings.
            long startTime = Long.parseLong(paramMap.get("startTime").toString());
            long endTime = Long.parseLong(paramMap.get("endTime").toString());
            // The month check runs before the size check, so a bad range is reported even when the
            // device list is too large.
            checkTimeInSameMonth(startTime, endTime);
            //参数校验 - 一次只能查询1000台
            if(deviceIdList.size() > 1000){
                throw new Exception("设备数量过多，不得超过1000");
            }

            Map<String, Long> map = readService.countMultiDevice(deviceIdList, startTime, endTime);
            logger.info("getGpsCount - cost:{}", System.currentTimeMillis() - begin);
            return Result.newSuccess(map);
        } catch (Exception e) {
            logger.error("getGpsCount - exception cost:{}", System.currentTimeMillis() - begin, e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * Throws unless both instants fall in the same calendar year and month in the JVM's default
     * time zone. The last hour of one month to the first hour of the next fails even though it
     * spans only two hours, while the first and last day of one month pass. The same month in
     * different years is also rejected.
     */
    private void checkTimeInSameMonth(long startTime, long endTime) throws Exception {

        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startTime);

        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endTime);

        if(start.get(Calendar.YEAR) != end.get(Calendar.YEAR) || start.get(Calendar.MONTH) != end.get(Calendar.MONTH)){
            throw new Exception("时间范围非法，只能在同一个月内");
        }
    }
}
