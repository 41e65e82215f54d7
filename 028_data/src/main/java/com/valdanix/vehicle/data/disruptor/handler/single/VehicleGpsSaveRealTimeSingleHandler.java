/*
 * Passes an event's whole non-empty RawData list to VehicleGpsCcsAsyncHandler.asyncHandle in one
 * call, with no per-record work here.
 */
package com.valdanix.vehicle.data.disruptor.handler.single;

import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.data.service.handler.VehicleGpsCcsAsyncHandler;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class VehicleGpsSaveRealTimeSingleHandler extends AbstractDataEventHandler {
	
	@Autowired
    private VehicleGpsCcsAsyncHandler ccsAsyncHandler;

	@Override
	protected void process(IMsg iMsg, List<RawData> dataList) {
		saveRealTime(dataList);
	}

    private void saveRealTime(List<RawData> rawDataList) {
        // The list is handed over as is; no copy is made here.
        ccsAsyncHandler.asyncHandle(rawDataList);
    }
}
