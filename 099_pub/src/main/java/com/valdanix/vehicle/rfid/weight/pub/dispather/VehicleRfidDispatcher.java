/*
 * Turns each raw JSON message from the subscriber into an RfidWeightDataDto and hands it to the
 * processing service; it holds no state besides the injected service.
 */
package com.valdanix.vehicle.rfid.weight.pub.dispather;

import com.alibaba.fastjson.JSON;
import com.valdanix.vehicle.rfid.weight.dto.RfidWeightDataDto;
import com.valdanix.vehicle.rfid.weight.pub.service.VehicleRfidWeightProcService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleRfidDispatcher {

    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleRfidDispatcher.class);

    @Autowired
    private VehicleRfidWeightProcService procService;

    /**
     * 接收RFID称重数据，并统一处理
     *
     * @param topic   主题名
     * @param jsonMsg json格式消息
     */
    public void handleMessage(String topic, String jsonMsg) {
        LOGGER.info("received published msg.  topic:{}\n{}", topic, jsonMsg);
        // A null parse result is logged and dropped, so the service never sees a null DTO;
        // exceptions from parsing are not caught here and go back to the caller.
        RfidWeightDataDto data = JSON.parseObject(jsonMsg, RfidWeightDataDto.class);
        if (data == null) {
            LOGGER.error("received msg is not RfidDataDto type");
            return;
        }
        onReceivedPublishedMsg(data);
    }

    private void onReceivedPublishedMsg(RfidWeightDataDto data) {
        procService.onReceivedPublishedMsg(data);
    }

}
