/*
 * Serves realtime and history GPS data under /device/data/car, but only for device ids in a
 * configured allow-list; any other id gets a success Result with no data, or an empty page with
 * row count 0. init runs once after injection and must finish before any request, because it picks
 * the raw data service from VehicleConfig and loads the allow-list that every endpoint checks
 * first. For an allowed id, each endpoint reads from the realtime service or the raw data service,
 * maps RawData to VehicleAttr or GpsData, and wraps it in a Result. Exceptions are logged and
 * returned as a failed Result carrying the exception message.
 */
package com.valdanix.vehicle.data.controller;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.config.LimitDeviceListConfig;
import com.valdanix.vehicle.data.config.VehicleConfig;
import com.valdanix.vehicle.data.dto.GpsData;
import com.valdanix.vehicle.data.dto.VehicleAttr;
import com.valdanix.vehicle.data.service.impl.AbstractRawDataService;
import com.valdanix.vehicle.position.common.service.VehicleGpsRealTimeService;
import com.valdanix.vehicle.position.model.RawData;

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
 * 只为配置列表中的设备提供数据的控制器,不在列表中的设备返回空结果<br>
 */
@RestController
@RequestMapping("/device/data/car")
public class LimitRawDataController {
    private static final Logger LOGGER = LoggerFactory.getLogger(LimitRawDataController.class);
    
    @Autowired
    private VehicleGpsRealTimeService realTimeService;
    
    /**
     * Not injected; init fills it from VehicleConfig, so it stays null until init has run.
     */
    private AbstractRawDataService rawDataService;
    
    @Autowired
    private VehicleConfig vehicleConfig;
    
    /**
     * Allow-list of device ids. It is set only in init and is never null afterwards.
     */
    private List<String> deviceList;
    
    @Autowired
    private LimitDeviceListConfig deviceListConfig;
    
    /**
     * Runs once after Spring has injected the fields, so vehicleConfig and deviceListConfig are
     * usable here.
     */
    @PostConstruct
    private void init() {
        LOGGER.info("begin to init...");
        rawDataService = vehicleConfig.getDataService();
        deviceList = deviceListConfig.getList();
        // A null list from config becomes an empty list, so contains() below cannot throw and
        // every id then gets an empty result.
        if (deviceList == null) {
            deviceList = Lists.newArrayList();
        }
        LOGGER.info("deviceList: {}", JSON.toJSONString(deviceList));
    }
    
    @RequestMapping(value = "/getRealtimeData", method = RequestMethod.GET)
    @ResponseBody
    public Result<VehicleAttr> getRealtimeData(String guid) {
      LOGGER.info("the Method[getRealtimeData] receive parameter is [guid[{}]]",guid);
      long startTime = System.currentTimeMillis();
      // guid has no @RequestParam, so a request without it passes null to contains().
      if(deviceList.contains(guid)){
          try {
              RawData rawData = this.realTimeService.getData(guid);
              VehicleAttr dto = BeanUtil.copy(rawData, VehicleAttr.class);
              LOGGER.info("the Method[getRealtimeData] is cost[{}] ",System.currentTimeMillis()-startTime);
              return Result.newSuccess(dto);
          } catch (Exception e) {
              LOGGER.error("getRealtimeData is error!!"+e.toString(),e);
              return Result.newFaild(e.getMessage());
          }
      }else {
          // Ids outside the list get a success Result with no payload, not a failure, so callers
          // cannot tell an unlisted device from one with no data.
          return Result.newSuccess();
      }
    }

    @RequestMapping(value = "/getHistoryGps", method = RequestMethod.GET)
    @ResponseBody
    public Result<QueryResult<GpsData>> getHistoryGps(@RequestParam String guid,
                                                      Boolean gpsValid, // 允许为null
                                                      @RequestParam Long startTime,
                                                      @RequestParam Long endTime,
                                                      @RequestParam int start,
                                                      @RequestParam int limit,
                                                      @RequestParam(required = false) String sort) {
    	// Unlisted ids skip validation and the query entirely.
    	if(deviceList.contains(guid)){
            try {
                // Validates paging before the query; anything it throws is caught below and
                // returned as a failed Result.
                Utils.checkPageParam(start, limit);
                QueryResult<RawData> queryResult = this.rawDataService.findByCondition(guid,gpsValid,startTime,endTime,start,limit,sort);
                List<GpsData> gpsDatas = Lists.newArrayList();
                for (RawData foo : queryResult.getItems()) {
                    // Null items are skipped, so the page can hold fewer entries than the store
                    // returned while rowCount stays the same: for example 10 items with 1 null
                    // give 9 GpsData and the original total.
                    if(foo==null)continue;
                    // guid comes from the request rather than the record, since every row belongs
                    // to the queried device.
                    gpsDatas.add(new GpsData(foo.getCreateTime(),guid,foo.getGpsLatitude(),foo.getGpsLongitude(),foo.getGpsAltitude(),
                    		                 foo.getOccurTime(),foo.getGpsTime(),foo.getGpsCount(),
                    		                 foo.getGpsSpeed(),foo.getGpsDirection(),foo.isIgnitionStatus(),foo.isGpsValid()));
                }
                // rowCount is the total reported by the query, not the size of this page.
                return Result.newSuccess(new QueryResult<GpsData>(gpsDatas,queryResult.getRowCount()));
            } catch (Exception e) {
                LOGGER.error("getHistoryGps is error!!"+e.toString(),e);
                return Result.newFaild(e.getMessage());
            }
    	}else {
    		return Result.newSuccess(new QueryResult<GpsData>(Lists.<GpsData>newArrayList(),0L));
        }
    }

    @RequestMapping(value = "/getHistoryData", method = RequestMethod.GET)
    @ResponseBody
    public Result<QueryResult<VehicleAttr>> getHistoryData(@RequestParam String guid,
                                                           Boolean gpsValid,
                                                           @RequestParam Long startTime,
                                                           @RequestParam Long endTime,
                                                           @RequestParam int start,
                                                           @RequestParam int limit,
                                                           @RequestParam(required = false) String sort) {
        long beginTime = System.currentTimeMillis();
        if(deviceList.contains(guid)){
            try {
                Utils.checkPageParam(start, limit);
                QueryResult<RawData> queryResult = this.rawDataService.findByCondition(guid,gpsValid,startTime,endTime,start,limit,sort);
                // Copies each RawData into a VehicleAttr; unlike getHistoryGps, null items are not
                // filtered out here.
                List<VehicleAttr> list = BeanUtil.copy(queryResult.getItems(), VehicleAttr.class);
                LOGGER.info("the Method[getHistoryData] is cost[{}] ", System.currentTimeMillis()-beginTime);
                return Result.newSuccess(new QueryResult<VehicleAttr>(list, queryResult.getRowCount()));
            } catch (Exception e) {
                LOGGER.error("getHistoryData is error!!"+e.toString(),e);
                return Result.newFaild(e.getMessage());
            }
        }else {
            // Same empty-page shape as getHistoryGps, so an unlisted device looks like a device
            // with no history in range.
            return Result.newSuccess(new QueryResult<VehicleAttr>(Lists.<VehicleAttr>newArrayList(),0L));
        }
    }

}
