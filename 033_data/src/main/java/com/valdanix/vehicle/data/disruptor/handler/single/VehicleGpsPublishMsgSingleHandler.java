/*
 * Converts each GPS record of an event into a MyMsg and queues it on the publish worker, one
 * message per record. Each message copies the source and target device fields, message code and
 * tag of the incoming IMsg. A list of three records therefore yields three messages that differ
 * only in their params.
 */
package com.valdanix.vehicle.data.disruptor.handler.single;

import com.valdanix.das.msg.IMsg;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.vehicle.data.disruptor.worker.VehicleGpsPublishMsgWorker;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VehicleGpsPublishMsgSingleHandler extends AbstractDataEventHandler {
	private static final Logger LOGGER = LoggerFactory.getLogger(VehicleGpsPublishMsgSingleHandler.class);
	
	@Autowired
	private VehicleGpsPublishMsgWorker publishMsgWorker;

	@Override
	protected void process(IMsg iMsg, List<RawData> dataList) {
		LOGGER.info("the Method[process] receive parameter is [iMsg[{}],dataList[{}]]", iMsg, dataList);
		long startTime = System.currentTimeMillis();
		for(RawData data : dataList) {
			publishMsgWorker.put(data2PublishedMsg(iMsg, iMsg.getTag(), data));
		}
		LOGGER.info("the Method[process] is cost[{}] ", System.currentTimeMillis() - startTime);
	}
	
	private MyMsg data2PublishedMsg(IMsg iMsg,Object tag,Object data){
		MyMsg myMsg = new MyMsg();
		
		myMsg.setSourceDeviceType(iMsg.getSourceDeviceType());
		myMsg.setSourceDeviceId(iMsg.getSourceDeviceId());
		myMsg.setTargetDeviceType(iMsg.getTargetDeviceType());
		myMsg.setTargetDeviceId(iMsg.getTargetDeviceId());
		myMsg.setMsgCode(iMsg.getMsgCode());
		myMsg.setTag(tag);
		
		// The record travels only as the map that BeanUtil.transBean2Map builds from it, and the
		// RawData object itself is not attached.
		myMsg.setParams(BeanUtil.transBean2Map(data));
		return myMsg;
	}
}
