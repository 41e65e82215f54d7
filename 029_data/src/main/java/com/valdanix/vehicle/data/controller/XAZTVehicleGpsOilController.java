/*
 * Receives one push holding position strings for several terminals and answers with a small map
 * rather than a Result.
 */
package com.valdanix.vehicle.data.controller;

import com.alibaba.fastjson.JSONArray;
import com.google.common.collect.Maps;
import com.valdanix.data.dto.CqGpsOilDto;
import com.valdanix.vehicle.data.service.XAZTVehicleGPSOilService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 车辆位置数据
 *
 */
@RestController
@RequestMapping("vehicle/data/xazt/gps")
public class XAZTVehicleGpsOilController {

    private static final Logger LOGGER = LoggerFactory.getLogger(XAZTVehicleGpsOilController.class);

    @Autowired
    private XAZTVehicleGPSOilService xaztVehicleGPSOilService;

    @RequestMapping("receive")
    public Map<String, String> addBatch(@RequestBody CqGpsOilDto cqGpsOilDto) {
        // The reply always has type liveData; returnMsg is set to success or error below.
        Map<String, String> map = Maps.newHashMap();
        map.put("type", "liveData");
        try {
            LOGGER.info("xazt receive {}", JSONArray.toJSON(cqGpsOilDto));
            // The service logs and skips strings it cannot decode, so error here comes from
            // failures outside a single string, such as a null data list.
            xaztVehicleGPSOilService.addBatch(cqGpsOilDto);
            map.put("returnMsg", "success");
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            map.put("returnMsg", "error");

        }
        return map;
    }
}
