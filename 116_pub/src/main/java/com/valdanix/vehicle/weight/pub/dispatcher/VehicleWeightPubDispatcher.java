/*
 * Routes a consumed Kafka message by its topic. Only the topic mapped to the vehicle-weight data
 * type is handled: its JSON is parsed into a WeightDataDto and passed to VehicleWeightProcService,
 * and messages on other topics are logged and ignored.
 */
package com.valdanix.vehicle.weight.pub.dispatcher;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.device.data.api.ProcedDataTopic;
import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.pub.service.VehicleWeightProcService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleWeightPubDispatcher {

    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleWeightPubDispatcher.class);

    @Autowired
    private VehicleWeightProcService weightProcService;

    public void handleMessage(String topic, String jsonMsg) {
        LOGGER.info("received published msg.  topic:{}\n{}", topic, jsonMsg);
        // The match ignores case, so a topic that differs from the mapped one only in letter case
        // is still handled.
        if (topic.equalsIgnoreCase(ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_WEIGHT.name()))) {
            WeightDataDto data = JSON.parseObject(jsonMsg, WeightDataDto.class);
            // A null parse result is logged and dropped rather than handed on.
            if (data == null) {
                LOGGER.error("received msg is not WeightDataDto type");
                return;
            }
            weightProcService.onReceivedPublishedMsg(data);
        }
    }

}
