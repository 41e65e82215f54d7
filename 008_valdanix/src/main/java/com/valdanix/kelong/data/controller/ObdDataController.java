/*
 * Serves two GET endpoints that read OBD records through IObdDataService. One is a history query
 * for one device over a time range with optional paging; the other is a real-time query with
 * optional device ids and time bounds. Both wrap the returned list in a QueryResult whose total is
 * the list size, and both turn any exception into a logged failure Result.
 */
package com.valdanix.kelong.data.controller;

import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.kelong.data.dto.ObdDataDto;
import com.valdanix.kelong.data.service.IObdDataService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/device/data/kelong")
public class ObdDataController {

    private static final Logger LOGGER = LoggerFactory.getLogger(ObdDataController.class);

    @Autowired
    private IObdDataService obdDataService;

    @RequestMapping(value = "/getObdHistory", method = RequestMethod.GET)
    public Result<QueryResult<ObdDataDto>> getObdHistory(String deviceId,
                                                         Long beginTimestamp,
                                                         @RequestParam(required = false) Long endTimestamp,
                                                         @RequestParam(required = false) Integer start,
                                                         @RequestParam(required = false) Integer limit) {
        try {
            List<ObdDataDto> dtoList = obdDataService.getList(deviceId, beginTimestamp, endTimestamp, start, limit);
            // The total is the size of the returned list, not a count of all matches: with start 0
            // and limit 10 over 50 matching records, the total is 10 if the service applies the
            // limit.
            return Result.newSuccess(new QueryResult<>(dtoList, dtoList.size()));

        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    @RequestMapping(value = "/getRealTimeObd", method = RequestMethod.GET)
    public Result<QueryResult<ObdDataDto>> getObdRealTime(@RequestParam(required = false) String[] deviceIds,
                                                          @RequestParam(required = false) Long beginTime,
                                                          @RequestParam(required = false) Long endTime) {
        try {
            List<ObdDataDto> dtoList = obdDataService.getRealTimeList(deviceIds, beginTime, endTime);
            return Result.newSuccess(new QueryResult<>(dtoList, dtoList.size()));

        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

}
