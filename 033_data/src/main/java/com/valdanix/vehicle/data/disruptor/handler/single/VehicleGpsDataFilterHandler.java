/*
 * Filters the RawData list carried in an event's map through VehiclePositionFilterService and
 * writes the result back under the same "dataList" key, so code that reads that map afterwards
 * sees only the filtered points.
 */
package com.valdanix.vehicle.data.disruptor.handler.single;

import com.valdanix.device.util.disruptor.event.ValueEvent;
import com.valdanix.device.util.disruptor.handler.AbstractEventHandler;
import com.valdanix.vehicle.data.service.VehiclePositionFilterService;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VehicleGpsDataFilterHandler extends AbstractEventHandler {
    
	@Autowired
	private VehiclePositionFilterService filterService;
	
	protected void process(ValueEvent event) {
		logger.info("the Method[process] receive parameter is [event[{}]]", event);
		long startTime = System.currentTimeMillis();
		try {
			@SuppressWarnings("unchecked")
			Map<String, Object> paramMap = (Map<String, Object>)event.getValue();
			@SuppressWarnings("unchecked")
			List<RawData> dataList = (List<RawData>) paramMap.get("dataList");
			// An empty or null input returns before the filter runs and leaves the map unchanged.
			if(CollectionUtils.isEmpty(dataList)) {
				logger.warn("filter handler, data list is empty");
				return;
			}
			//GPS点过滤
			dataList = filterService.filter(dataList);
			if(CollectionUtils.isEmpty(dataList)) {
				logger.warn("filter handler, filter result list is empty");
			} 
			// A null or empty filter result is still stored, and AbstractDataEventHandler
			// subclasses that read it afterwards then return without work.
			paramMap.put("dataList", dataList);
			logger.info("the Method[process] is cost[{}] ", System.currentTimeMillis() - startTime);
		} catch (Exception e) {
			// If the filter throws, the put above never runs, so the map keeps its previous list.
			logger.error("process is error!!" + e.toString(), e);
		}
	}
}
