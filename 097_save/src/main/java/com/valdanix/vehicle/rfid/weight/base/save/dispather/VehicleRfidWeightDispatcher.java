/*
 * Turns a JSON message received from Kafka into an RfidWeightDataDto and hands it to the injected
 * save service. The topic is used only for logging.
 */
package com.valdanix.vehicle.rfid.weight.base.save.dispather;

import com.alibaba.fastjson.JSON;
import com.valdanix.vehicle.rfid.weight.base.save.service.IRfidWeightSaveService;
import com.valdanix.vehicle.rfid.weight.dto.RfidWeightDataDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleRfidWeightDispatcher {

    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleRfidWeightDispatcher.class);

    @Autowired
    private IRfidWeightSaveService saveService;

    public void handleMessage(String topic, String jsonMsg) {
        LOGGER.info("received published msg.  topic:{}\n{}", topic, jsonMsg);
        RfidWeightDataDto data = JSON.parseObject(jsonMsg, RfidWeightDataDto.class);
        // A null parse result is logged and dropped, so the save service is never called with
        // null.
        if (data == null) {
            LOGGER.error("received msg is not RfidDataDto type");
            return;
        }
        onReceivedPublishedMsg(data);
    }

    private void onReceivedPublishedMsg(RfidWeightDataDto data) {

        // Persistence is fully delegated, and the dispatcher adds no checks of its own.
        saveService.save(data);
    }

}
