/*
 * Serves OBD history over HTTP: the GET handler passes its query parameters straight to
 * IObdDataService.getList and wraps either the returned list or the failure message in a Result.
 */
package com.valdanix.vehicle.data.controller;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.dto.ObdDataDto;
import com.valdanix.vehicle.data.service.IObdDataService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/device/data/vehicle")
public class ObdDataController {
    private static final Logger LOGGER = LoggerFactory.getLogger(ObdDataController.class);

    @Autowired
    private IObdDataService obdDataService;

    /**
     * deviceId and beginTimestamp have no annotation and bind from request parameters of the same
     * name. endTimestamp, start and limit are optional: a missing end leaves the time range open,
     * and paging applies only when both start and limit are sent.
     */
    @RequestMapping(value = "/getObdHistory", method = RequestMethod.GET)
    public Result<List<ObdDataDto>> getObdHistory(String deviceId,
                                                  Long beginTimestamp,
                                                  @RequestParam(required = false)Long endTimestamp,
                                                  @RequestParam(required = false) Integer start,
                                                  @RequestParam(required = false) Integer limit) {
        try {
            List<ObdDataDto> dtoList = obdDataService.getList(deviceId, beginTimestamp, endTimestamp, start, limit);
            return Result.newSuccess(dtoList);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
}
