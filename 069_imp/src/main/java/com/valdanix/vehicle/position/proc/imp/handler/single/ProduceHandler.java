/*
 * Publishes each raw position record of an event to Kafka under a device id built from the
 * message's source device type and id.
 */
package com.valdanix.vehicle.position.proc.imp.handler.single;

import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.proc.imp.service.ProduceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ProduceHandler extends AbstractDataEventHandler {

    @Autowired
    private ProduceService produceService;

    @Override
    protected void process(IMsg iMsg, List<RawDataDto> dataList) {
        // Plain concatenation with no separator, so type "A" and id "12" give "A12".
        String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
        produceService.process(deviceId, dataList);
    }
}
