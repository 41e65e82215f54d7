/*
 * Splits one event stream across several handler instances by device. Each instance builds a
 * device key from the event's message and hands the event's parameter map to
 * TransferRawDataService.getOtherDataService only when SeedUtil.calcSeed accepts that key for this
 * instance's index.
 */
package com.valdanix.vehicle.data.disruptor.handler.multi;

import com.valdanix.das.msg.IMsg;
import com.valdanix.device.util.disruptor.SeedUtil;
import com.valdanix.device.util.disruptor.event.ValueEvent;
import com.valdanix.device.util.disruptor.handler.AbstractEventHandler;
import com.valdanix.vehicle.data.service.impl.TransferRawDataService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransDataMutiHandler extends AbstractEventHandler {

	private static final Logger LOGGER = LoggerFactory.getLogger(TransDataMutiHandler.class);

	private int multiHandlerId;
	private int multiHandlerInstanceNums;
	private TransferRawDataService transferdataservice;

	/**
	 * threadNums is the number of instances in the group and index is this instance's position
	 * among them; both fields are set only here.
	 */
	public TransDataMutiHandler(int threadNums, int index, TransferRawDataService transferDataService) {
		this.multiHandlerInstanceNums = threadNums;
		this.multiHandlerId = index;
		this.transferdataservice = transferDataService;

	}

	@Override
	protected void process(ValueEvent event) {
		long time = System.currentTimeMillis();
		Map<String, Object> paramMap = (Map<String, Object>) event.getValue();
		IMsg msg = (IMsg) paramMap.get("message");
		// The key is the source device type followed by its id, e.g. type "V" and id "1001" give
		// "V1001", so every event from one device yields the same key.
		String deviceId = msg.getSourceDeviceType() + msg.getSourceDeviceId();
		try {
			// only the handler instance this device hashes to processes the event
			if (SeedUtil.calcSeed(deviceId, multiHandlerInstanceNums, multiHandlerId)) {
				transferdataservice.getOtherDataService( paramMap);
			}
			LOGGER.debug("process - cost[{}] ", System.currentTimeMillis() - time);
		} catch (Exception e) {
			// Service failures are logged and swallowed so the handler goes on consuming later
			// events.
			LOGGER.error(e.toString(), e);
		}
	}
}
