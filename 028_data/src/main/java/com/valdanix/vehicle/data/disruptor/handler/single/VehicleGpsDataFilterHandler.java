/*
 * Filters an event's GPS records through VehiclePositionFilterService. It reads the "dataList"
 * entry of the event's parameter map and writes the result back under the same key, so handlers
 * that read the map after this one see only the filtered records.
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

/**
 * vehicle gps 数据过滤handler
 * 
 */
@Component
public class VehicleGpsDataFilterHandler extends AbstractEventHandler {

	@Autowired
	private VehiclePositionFilterService filterService;

	@Override
	protected void process(ValueEvent event) {
		long startTime = System.currentTimeMillis();
		try {
			Map<String, Object> paramMap = (Map<String, Object>)event.getValue();
            List<RawData> dataList = (List<RawData>)paramMap.get("dataList");
            // A missing or empty list is only logged and stays in the map unchanged.
            if(CollectionUtils.isEmpty(dataList)) {
            	logger.warn("filter handler, data list is empty");
            	return;
            }
            dataList = filterService.filter(dataList);
            if(CollectionUtils.isEmpty(dataList)){
				logger.warn("filter handler, filter result list is empty");
			}
			// The result is stored even when empty; if filter throws, the catch below leaves the
			// original list in the map.
			paramMap.put("dataList", dataList);

			logger.debug("process - cost[{}] ", System.currentTimeMillis() - startTime);
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
	}

}
