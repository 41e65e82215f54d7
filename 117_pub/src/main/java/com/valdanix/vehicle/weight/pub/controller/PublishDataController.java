/*
 * REST endpoints that replay stored vehicle-weight data for a time window by delegating to
 * WeightDataPublishService, for one device or for a list of devices. Each request body is a loose
 * map whose entries are cast to their expected types. Any exception becomes a failed Result
 * carrying the exception message instead of an error response.
 */
package com.valdanix.vehicle.weight.pub.controller;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.weight.pub.service.WeightDataPublishService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/vehicle/weight/pub")
public class PublishDataController {

    private static final Logger LOGGER = LoggerFactory.getLogger(PublishDataController.class);

    @Autowired
    private WeightDataPublishService publishService;

    @PostMapping("publishData")
    public Result<?> publishData(@RequestBody Map<String, Object> params) {
        LOGGER.info("the Method[publishData] the parameter is params[{}]", params);
        try {
            String deviceId = (String) params.get("deviceId");
            String dataType = (String) params.get("dataType");
            // The JSON numbers must bind to Long; a value bound as another type throws
            // ClassCastException and is returned as a failure.
            Long startTime = (Long) params.get("startTime");
            Long endTime = (Long) params.get("endTime");

            // valueOf throws for an unknown name, and also when dataType is absent; both end in
            // the catch, so only VEHICLE_WEIGHT reaches publish.
            BusinessDataEnum dataEnum = BusinessDataEnum.valueOf(dataType);
            if(BusinessDataEnum.VEHICLE_WEIGHT != dataEnum){
                throw new Exception("not VEHICLE_WEIGHT data type");
            }

            publishService.publish(deviceId, startTime, endTime);

            return Result.newSuccess();
        } catch (Exception e) {
            LOGGER.error("publishData is error!!!" + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    /**
     * Batch variant has no dataType check; it publishes each listed device in list order with the
     * same window.
     */
    @PostMapping("publishDataBatch")
    public Result<?> publishDataBatch(@RequestBody Map<String, Object> params) {
        LOGGER.info("the Method[publishData] the parameter is params[{}]", params);
        try {
            List<String> deviceIds = (List<String>) params.get("deviceIdList");
            Long startTime = (Long) params.get("startTime");
            Long endTime = (Long) params.get("endTime");

            // A missing deviceIdList throws NullPointerException; an exception partway leaves the
            // earlier devices already published.
            deviceIds.forEach(deviceId -> publishService.publish(deviceId, startTime, endTime));

            return Result.newSuccess();
        } catch (Exception e) {
            LOGGER.error("publishData is error!!!" + e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
}
