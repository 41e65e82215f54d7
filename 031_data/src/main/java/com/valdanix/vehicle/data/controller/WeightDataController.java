/*
 * Serves vehicle weighing records over HTTP. It offers a list for one device from a start
 * timestamp, with an optional end and paging, and a count over the same kind of range. Both calls
 * go to WeightDataService, and records are copied to VehicleWeightDto before they are returned.
 * Any exception is logged with its stack trace and sent back as a failed Result with its message.
 */
package com.valdanix.vehicle.data.controller;

import com.google.common.collect.Maps;
import com.valdanix.device.data.util.Utils;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.dto.VehicleWeightDto;
import com.valdanix.vehicle.data.model.WeightData;
import com.valdanix.vehicle.data.service.impl.WeightDataService;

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
public class WeightDataController {

	private static final Logger LOGGER = LoggerFactory.getLogger(WeightDataController.class);

	@Autowired
	private WeightDataService weightDataService;
	
    /**
     * deviceId and beginTimestamp have no annotation, so Spring binds them as optional too;
     * omitted values arrive as null, like the marked parameters.
     */
    @RequestMapping(value = "/getVehicleWeightData", method = RequestMethod.GET)
    @ResponseBody
    public Result<List<VehicleWeightDto>> getVehicleWeightData(
            String deviceId,
            Long beginTimestamp, 
            @RequestParam(required = false) Long endTimestamp,
            @RequestParam(required = false) Integer start,
            @RequestParam(required = false) Integer limit) {
        try {
            List<WeightData> datas = weightDataService.getWeightDatas(deviceId, beginTimestamp, endTimestamp, start, limit);
            // The service's WeightData models are not returned directly; they are copied into
            // VehicleWeightDto, so the response has the DTO shape.
            List<VehicleWeightDto> items = Utils.copy(datas, VehicleWeightDto.class);
            return Result.newSuccess(items);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
	
	@RequestMapping(value = "/getWeightDataCnt", method = RequestMethod.GET)
	@ResponseBody
	public Result<?> getWeightDataCnt(String deviceId, Long beginTimestamp,
			@RequestParam(required = false) Long endTimestamp) {
		try {
			// Takes the same device and range as the list endpoint but no paging, so it counts the
			// whole range, not one page.
			Long count = weightDataService.getWeightDataCnt(deviceId, beginTimestamp, endTimestamp);
			Map<String, Object> result = Maps.newHashMap();
			// The count is wrapped in a map under the key count, matching the other count
			// endpoints.
			result.put("count", count);
			return Result.newSuccess(result);
		}
		catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return Result.newFaild(e.getMessage());
		}
	}
}
