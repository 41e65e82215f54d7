/*
 * Serves vehicle RFID reads over HTTP. One endpoint lists RFID records for a device and card from
 * a start timestamp, with an optional end and paging. The other counts a device's records in a
 * time range. Both delegate to RfidDataService and turn exceptions into failed Results carrying
 * the message.
 */
package com.valdanix.vehicle.data.controller;

import com.google.common.collect.Maps;
import com.valdanix.device.data.util.Utils;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.dto.VehicleRfidDto;
import com.valdanix.vehicle.data.model.RfidData;
import com.valdanix.vehicle.data.service.impl.RfidDataService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/device/data/vehicle")
public class RfidDataController {

	private static final Logger LOGGER = LoggerFactory.getLogger(RfidDataController.class);

	@Autowired
	private RfidDataService rfidDataService;
	
    /**
     * deviceCode, cardCode and timestamp have no annotation, so Spring binds them as optional
     * request parameters like the marked ones; any omitted value arrives as null and is passed on
     * unchanged.
     */
    @RequestMapping(value = "/getVehicleRfidData", method = RequestMethod.GET)
    @ResponseBody
    public Result<List<VehicleRfidDto>> getVehicleRfidData(
            String deviceCode, String cardCode,
            Long timestamp,
            @RequestParam(required = false) Long endTimestamp,
            @RequestParam(required = false) Integer start,
            @RequestParam(required = false) Integer limit) {
        try {
         
        	List<RfidData> datas = rfidDataService.getRfidDatas(deviceCode, cardCode, timestamp, endTimestamp, start, limit);

        	// Records are copied into VehicleRfidDto for the response, and the list keeps the
        	// service's order.
        	List<VehicleRfidDto> items = Utils.copy(datas, VehicleRfidDto.class);

            return Result.newSuccess(items);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
	
    /**
     * Counting filters by deviceId and a begin and end range, while the list endpoint filters by
     * deviceCode and cardCode.
     */
    @RequestMapping(value = "/getRfidDataCnt", method = RequestMethod.GET)
    @ResponseBody
    public Result<?> getRfidDataCnt(String deviceId, Long beginTimestamp, @RequestParam(required = false) Long endTimestamp) {
		try {
			Long count = rfidDataService.getRfidDataCnt(deviceId, beginTimestamp, endTimestamp);
			// The count is wrapped in a map, so the response body carries it under the key count.
			Map<String, Object> result = Maps.newHashMap();
			result.put("count", count);
			return Result.newSuccess(result);
		}
		catch (Exception e){
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
    }
}
