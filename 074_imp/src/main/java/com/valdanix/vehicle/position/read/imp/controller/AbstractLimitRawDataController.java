/*
 * Offers a restricted set of read endpoints, limited to a whitelist of devices loaded from
 * AllowedDeviceProperties at startup: the latest raw record, history GPS points and history raw
 * records. A device missing from the whitelist gets a successful but empty answer instead of an
 * error, so the response looks the same as one for a device with no data. Permitted requests pass
 * page and end-time checks, then go to LatestPositionReadService or IReadService, and any
 * exception becomes a failed Result carrying its message. Subclasses supply the base path.
 */
package com.valdanix.vehicle.position.read.imp.controller;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.device.util.rest.ParamUtils;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.lib.http.annotation.InvokeLog;
import com.valdanix.vehicle.position.dto.GpsData;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.latest.read.imp.service.LatestPositionReadService;
import com.valdanix.vehicle.position.read.imp.config.AllowedDeviceProperties;
import com.valdanix.vehicle.position.read.imp.service.IReadService;
import com.valdanix.vehicle.position.read.imp.util.GpsUtil;

import javax.annotation.PostConstruct;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

public abstract class AbstractLimitRawDataController {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private LatestPositionReadService latestPositionReadService;
    @Autowired
    private IReadService readService;

    /**
     * Whitelisted device ids. An absent property list becomes an empty list, which makes every
     * lookup miss and every handler return empty.
     */
    private List<String> allowedDeviceList;

    @Autowired
    private AllowedDeviceProperties allowedDeviceProperties;


    /**
     * Must run before any request so that allowedDeviceList is non-null; the whole list is logged
     * at startup.
     */
    @PostConstruct
    private void init(){
        logger.info("begin to init...");
        allowedDeviceList = allowedDeviceProperties.getList();
        if(allowedDeviceList == null){
            allowedDeviceList = Lists.newArrayList();
        }

        logger.info("init - end, allowedDeviceList:{}", JSON.toJSONString(allowedDeviceList));
    }


    @RequestMapping(value = "/getRealtimeData", method = RequestMethod.GET)
    @ResponseBody
    public Result<RawDataDto> getRealtimeData(String guid){
        logger.info("getRealtimeData - guid:{}", guid);
        long startTime = System.currentTimeMillis();
        // A device outside the whitelist gets Result.newSuccess() with no data, not a failure.
        if(!allowedDeviceList.contains(guid)){
            return Result.newSuccess();
        }
        try {
            RawDataDto dto = latestPositionReadService.getData(guid);
            logger.info("getRealtimeData - cost:{} ", System.currentTimeMillis() - startTime);
            return Result.newSuccess(dto);
        } catch (Exception e) {
            logger.error("getRealtimeData - exception cost:{}", System.currentTimeMillis() - startTime, e);
            return Result.newFaild(e.getMessage());
        }
    }


    /**
     * guid, startTime, endTime, start and limit are required request parameters, so Spring rejects
     * a request that lacks any of them before this method runs. gpsValid and sort may be absent,
     * and then they arrive as null.
     */
    @RequestMapping(value = "/getHistoryGps", method = RequestMethod.GET)
    @ResponseBody
    @InvokeLog
    public Result<QueryResult<GpsData>> getHistoryGps(@RequestParam String guid, Boolean gpsValid, @RequestParam Long startTime, @RequestParam Long endTime, @RequestParam int start, @RequestParam int limit, @RequestParam(required = false) String sort){
        logger.info("getHistoryGps - guid:{} gpsValid:{} startTime:{} endTime:{} start:{} limit:{} sort:{}", guid, gpsValid, startTime, endTime, start, limit, sort);
        long beginTime = System.currentTimeMillis();
        try {
            // Here the whitelist check sits inside the try; an unlisted device still gets the same
            // empty page with row count 0.
            if(!allowedDeviceList.contains(guid)){
                return Result.newSuccess(new QueryResult<>(Lists.newArrayList(), 0L));
            }
            // Paging is checked before the end time; whichever check throws first ends the request
            // with its message.
            Utils.checkPageParam(start, limit);
            ParamUtils.checkEndTime(endTime);
            QueryResult<RawDataDto> qr = readService.findByCondition(guid, startTime, endTime, gpsValid, sort, start, limit);
            List<GpsData> dataList = Lists.newArrayList();
            // Null items are skipped while the row count is kept, so the page may hold fewer
            // points than the total implies.
            for (RawDataDto item: qr.getItems()) {
                if(item == null){ continue; }
                dataList.add(GpsUtil.getGpsData(item));
            }
            logger.info("getHistoryGps - cost:{} ", System.currentTimeMillis() - beginTime);
            return Result.newSuccess(new QueryResult(dataList, qr.getRowCount()));
        } catch (Exception e) {
            logger.error("getHistoryGps - exception cost:{}", System.currentTimeMillis() - beginTime, e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * Takes the same parameters and whitelist rule as getHistoryGps, but returns the raw records
     * without GPS conversion or null filtering.
     */
    @RequestMapping(value = "/getHistoryData", method = RequestMethod.GET)
    @ResponseBody
    @InvokeLog
    public Result<QueryResult<RawDataDto>> getHistoryData(@RequestParam String guid, Boolean gpsValid, @RequestParam Long startTime, @RequestParam Long endTime, @RequestParam int start, @RequestParam int limit, @RequestParam(required = false) String sort){
        logger.info("getHistoryData - guid:{} gpsValid:{} startTime:{} endTime:{} start:{} limit:{} sort:{}", guid, gpsValid, startTime, endTime, start, limit, sort);
        long beginTime = System.currentTimeMillis();
        if(!allowedDeviceList.contains(guid)){
            return Result.newSuccess(new QueryResult<>(Lists.newArrayList(), 0L));
        }
        try {
            Utils.checkPageParam(start, limit);
            ParamUtils.checkEndTime(endTime);
            QueryResult<RawDataDto> qr = readService.findByCondition(guid, startTime, endTime, gpsValid, sort, start, limit);
            logger.info("getHistoryData - cost:{} ", System.currentTimeMillis() - beginTime);
            return Result.newSuccess(new QueryResult(qr.getItems(), qr.getRowCount()));
        } catch (Exception e) {
            logger.error("getHistoryData - exception cost:{}", System.currentTimeMillis() - beginTime, e);
            return Result.newFaild(e.getMessage());
        }
    }

}
