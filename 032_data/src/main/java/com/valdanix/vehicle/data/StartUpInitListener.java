/*
 * Starts the three transfer services once the Spring context has refreshed, on a new thread named
 * "transfer" so the event callback returns at once. The services start one after another on that
 * thread, so each start call must return before the next begins.
 */
package com.valdanix.vehicle.data;

import com.valdanix.vehicle.data.service.transfer.TransferRawDataService;
import com.valdanix.vehicle.data.service.transfer.TransferRfidDataService;
import com.valdanix.vehicle.data.service.transfer.TransferWeightDataService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

@Component
public class StartUpInitListener implements ApplicationListener<ContextRefreshedEvent> {
	protected final Logger LOG = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private TransferRawDataService transferRawDataService;
	@Autowired
	private TransferRfidDataService transferRfidDataService;
	@Autowired
	private TransferWeightDataService transferWeightDataService;

	public void onApplicationEvent(ContextRefreshedEvent event) {
		new Thread(() -> {
			// Raw data starts first; if a start call blocks or throws, the services after it on
			// this thread are never started.
			transferRawDataService.start();
			transferRfidDataService.start();
			transferWeightDataService.start();
		}, "transfer").start();
	}
}
