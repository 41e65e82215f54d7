/*
 * Template for handlers that work on the RawData list carried by an event. It unpacks the event's
 * parameter map and reads the "dataList" and "message" entries. It then calls the subclass's
 * process(IMsg, List), times the call and logs any exception.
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

public abstract class AbstractDataEventHandler extends AbstractEventHandler {

	protected final Logger logger = LoggerFactory.getLogger(this.getClass());

	@Override
	protected void process(ValueEvent event) {
		long time = System.currentTimeMillis();
		try {
			Map<String, Object> paramMap = (Map<String, Object>)event.getValue();
            List<RawData> dataList = (List<RawData>)paramMap.get("dataList");
            // A missing or empty list ends the event silently, so subclasses can assume a
            // non-empty list.
            if(CollectionUtils.isEmpty(dataList)) {
            	return;
            }
            IMsg iMsg = (IMsg)paramMap.get("message");
            process(iMsg, dataList);
            logger.debug("process - cost[{}]", System.currentTimeMillis() - time);
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
	}

	protected abstract void process(IMsg iMsg, List<RawData> dataList);

}
