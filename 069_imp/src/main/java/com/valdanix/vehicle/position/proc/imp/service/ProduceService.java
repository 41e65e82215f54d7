/*
 * Publishes each record in the list, in order, as a separate vehicle GPS message under one device
 * id.
 */
package com.valdanix.vehicle.position.proc.imp.service;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.vehicle.position.dto.RawDataDto;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProduceService {

    @Autowired
    private KafkaPublishService kafkaPublishService;

    public void process(String deviceId, List<RawDataDto> dataList) {
        // An empty list sends nothing; a failed send for one record is logged and the rest still
        // go.
        for(RawDataDto dto : dataList) {
            kafkaPublishService.publish(deviceId, BusinessDataEnum.VEHICLE_GPS, dto);
        }
    }
}
