/*
 * Saves lists of RawData through VehicleGpsRealTimeService on eight workers fed from a queue of up
 * to 1000 lists, with the base class's dispatch and discard rules.
 */
package com.valdanix.vehicle.data.service.handler;

import com.valdanix.vehicle.data.service.impl.VehicleGpsRealTimeService;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleGpsCcsAsyncHandler extends AbstractDropedAsyncHandler<List<RawData>> {

	private Logger log = LoggerFactory.getLogger(VehicleGpsCcsAsyncHandler.class);
	@Autowired
	private VehicleGpsRealTimeService realTimeService;

	@Override
	protected void config(HandlerConfig config) {
		// Called by the base init before the queue and pool exist, so these values set their
		// sizes.
		config.setPoolName("ccs async pool");
		config.setPoolSize(8);
		config.setQueueSize(1000);
	}

	@Override
	protected void handle(List<RawData> param) {
		// Catching here logs the failure with its message and keeps it from reaching the base
		// worker's catch.
		try {
			realTimeService.save(param);
		} catch (Exception e) {
			log.error("handle is error!!"+e.getMessage(), e);
		}
	}

}
