/*
 * Turns each GPS record of an event into a BusinessData entry for the past-data worker, one entry
 * per record. Each entry is typed as VEHICLE_GPS, addressed by the source device of the incoming
 * message and stamped with that record's GPS time. Empty lists never reach this class because the
 * base handler returns before calling it.
 */
package com.valdanix.vehicle.data.disruptor.handler.single;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.past.data.api.dto.BusinessData;
import com.valdanix.vehicle.data.disruptor.worker.VehicleGpsProcessPastDataWorker;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VehicleGpsProcessPastDataSingleHandler extends AbstractDataEventHandler {
	private static final Logger LOGGER = LoggerFactory.getLogger(VehicleGpsProcessPastDataSingleHandler.class);

	@Autowired
	private VehicleGpsProcessPastDataWorker processPastDataWorker;
	
	@Override
	protected void process(IMsg iMsg, List<RawData> dataList) {
		LOGGER.info("the Method[processMsg] receive parameter is [iMsg[{}],dataList[{}]]", iMsg, dataList);
		long startTime = System.currentTimeMillis();
		// Every record is forwarded whatever its GPS time, because no range check is applied here.
		for(RawData rawData : dataList) {
			processPastData(iMsg, BusinessDataEnum.VEHICLE_GPS, rawData.getGpsTime());
		}
		LOGGER.info("the Method[process] is cost[{}] ", System.currentTimeMillis() - startTime);
	}
	
	/**
	 * 分发给processPastDataWorker进行处理
	 * @param iMsg
	 * @param dataEnum
	 * @param timestamp
	 */
	private void processPastData(IMsg iMsg, BusinessDataEnum dataEnum, Long timestamp) {
		BusinessData data = new BusinessData();
		data.setDeviceType(iMsg.getSourceDeviceType());
		data.setDeviceCode(iMsg.getSourceDeviceId());
		// The type is stored as the enum constant's name, so for the call above the entry carries
		// the string "VEHICLE_GPS".
		data.setType(dataEnum.name());
		data.setTimestamp(timestamp);
		processPastDataWorker.put(data);
	}
}
