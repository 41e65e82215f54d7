/*
 * Turns each RawData of an event into a BusinessData record and queues it on
 * VehicleGpsProcessPastDataWorker, one put per record. Each record is of type VEHICLE_GPS and is
 * keyed by the message's source device and the record's GPS time.
 */
package com.valdanix.vehicle.data.disruptor.handler.single;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.past.data.api.dto.BusinessData;
import com.valdanix.vehicle.data.disruptor.worker.VehicleGpsProcessPastDataWorker;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VehicleGpsProcessPastDataSingleHandler extends  AbstractDataEventHandler {

	@Autowired
    private VehicleGpsProcessPastDataWorker processPastDataWorker;
	
	@Override
	protected void process(IMsg iMsg, List<RawData> dataList) {
		for(RawData rawData : dataList) {
			processPastData(iMsg, BusinessDataEnum.VEHICLE_GPS, rawData.getGpsTime());
		}
	}

	private void processPastData(IMsg iMsg, BusinessDataEnum dataEnum, Long timestamp) {
        BusinessData data = new BusinessData();
        data.setDeviceType(iMsg.getSourceDeviceType());
        data.setDeviceCode(iMsg.getSourceDeviceId());
        // The type is stored as the enum constant's name, here "VEHICLE_GPS".
        data.setType(dataEnum.name());
        // gpsTime is passed on as a Long, so a record without one yields a null timestamp.
        data.setTimestamp(timestamp);

        processPastDataWorker.put(data);
    }
}
