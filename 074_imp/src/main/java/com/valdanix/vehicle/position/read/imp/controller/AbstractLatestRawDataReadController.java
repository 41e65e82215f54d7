/*
 * Serves latest-position reads from LatestPositionReadService: the newest raw record for one
 * device, and the newest records for several devices converted to GPS points. Both handlers time
 * the call, log the cost and turn any exception into a failed Result with its message. No
 * device-list filtering happens here, and subclasses supply the base path.
 */
package com.valdanix.vehicle.position.read.imp.controller;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.position.dto.GpsData;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.latest.read.imp.service.LatestPositionReadService;
import com.valdanix.vehicle.position.read.imp.dto.MultiDeviceQueryDto;
import com.valdanix.vehicle.position.read.imp.util.GpsUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

public abstract class AbstractLatestRawDataReadController {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * The latest-position service that both handlers use.
     */
    @Autowired
    private LatestPositionReadService service;

    //最新原始数据
    @RequestMapping(value = "/getRealtimeData", method = RequestMethod.GET)
    @ResponseBody
    public Result<RawDataDto> getRealtimeData(String guid, Boolean gpsValid){
        logger.info("getRealtimeData - guid:{} gpsValid:{}", guid, gpsValid);
        long lastCurrTime = System.currentTimeMillis();
        RawDataDto dto = null;
        try {
            // The service's record is returned unchanged inside a successful Result.
            dto = service.getData(guid);
            logger.info("getRealtimeData - cost:{}", System.currentTimeMillis() - lastCurrTime);
            return Result.newSuccess(dto);
        } catch (Exception e) {
            logger.error("getRealtimeData - exception cost:{}", System.currentTimeMillis() - lastCurrTime, e);
            return Result.newFaild(e.getMessage());
        }
    }


    /**
     * Takes a JSON body whose guids select the devices; records are converted with GpsUtil in the
     * order the service returns them.
     */
    @RequestMapping(value = "/getRealtimeGps", method = RequestMethod.POST)
    @ResponseBody
    public Result<List<GpsData>> getRealtimeGps(@RequestBody MultiDeviceQueryDto queryDto){
        logger.info("getRealtimeGps - {}", JSON.toJSONString(queryDto));
        long lastCurrTime = System.currentTimeMillis();
        try {
            List<RawDataDto> dataList = service.getRealtimeData(queryDto.getGuids());
            List<GpsData> gpsDataList = Lists.newArrayList();
            for (RawDataDto dto: dataList) {
                // Null entries from the service are dropped, so the response can hold fewer points
                // than guids requested.
                if(dto == null){ continue; }
                gpsDataList.add(GpsUtil.getGpsData(dto));
            }
            logger.info("getRealtimeGps - cost:{}", System.currentTimeMillis() - lastCurrTime);
            return Result.newSuccess(gpsDataList);
        } catch (Exception e) {
            logger.error("getRealtimeGps - exception cost:{}", System.currentTimeMillis() - lastCurrTime, e);
            return Result.newFaild(e.getMessage());
        }
    }
}
