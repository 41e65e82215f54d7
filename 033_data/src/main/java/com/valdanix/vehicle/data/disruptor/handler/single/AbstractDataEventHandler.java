/*
 * Unpacks a disruptor ValueEvent whose value is a map holding a list of RawData under "dataList"
 * and an IMsg under "message", then passes both to a subclass's process(IMsg, List). A null or
 * empty list stops the event before the subclass is called. Any exception, including a failed cast
 * of the payload, is logged here and not rethrown.
 */
package com.valdanix.vehicle.data.disruptor.handler.single;

import com.valdanix.das.msg.IMsg;
import com.valdanix.device.util.disruptor.event.ValueEvent;
import com.valdanix.device.util.disruptor.handler.AbstractEventHandler;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDataEventHandler extends AbstractEventHandler{
	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractDataEventHandler.class);

	protected void process(ValueEvent event) {
		LOGGER.info("the Method[process] receive parameter is [event[{}]]", event);
		long startTime = System.currentTimeMillis();
		try {
			@SuppressWarnings("unchecked")

			Map<String, Object> paramMap = (Map<String, Object>)event.getValue();
			@SuppressWarnings("unchecked")
			List<RawData> dataList = (List<RawData>) paramMap.get("dataList");
			// Returning here also skips the cost log below.
			if(CollectionUtils.isEmpty(dataList)) {
				return;
			}
			IMsg iMsg = (IMsg) paramMap.get("message");
			process(iMsg, dataList);

			LOGGER.info("the Method[process] is cost[{}] ", System.currentTimeMillis() - startTime);
		} catch (Exception e) {
			LOGGER.error("process is error!!!" + e.toString(), e);
		}
	}
	
	protected abstract void process(IMsg iMsg, List<RawData> dataList);
}
