/*
 * Accepts RFID readings posted as a JSON list and forwards each one to the message queue as a
 * device message for the cloud. receive hands the entries, in order, to throwData. throwData maps
 * the time and card number into parameters, wraps them in a DeviceMsg tagged as vehicle RFID data
 * and sends it through the injected MsgThrower.
 */
package com.valdanix.vehicle.rfid.http.server.controller;

import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.rfid.api.dto.RfidDataDto;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * RFID http接收实现类
 *
 */
@RestController
@RequestMapping("device/data/acs/vehicle/rfid")
public class VehicleRfidHttpAcsController {

    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleRfidHttpAcsController.class);

    @Autowired
    private MsgThrower msgThrower;

    @PostMapping("receive")
    public Result<?> receive(@RequestBody List<RfidDataDto> data) {
        try {
            // A null body skips the loop and still returns success.
            if (data != null) {
                for (RfidDataDto dto : data) {
                    throwData(dto);
                }
            }
            return Result.newSuccess();
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }

    private void throwData(RfidDataDto data) {
        Map<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("subProtocolTime", data.getTime());
        // Each reading holds one card number, so the count is 1 and the id list has that single
        // entry.
        paramMap.put("num", 1);
        paramMap.put("epsIdList", Collections.singletonList(data.getCardNum()));
        paramMap.put("businessDataType", BusinessDataEnumUtil.joinType(new BusinessDataEnum[]{BusinessDataEnum.VEHICLE_RFID}));

        DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud("999");
        deviceMsg.setSourceDevice(data.getDeviceType(), data.getDeviceCode());
        deviceMsg.setParams(paramMap);
        // The tag is the same business-type value stored under businessDataType.
        deviceMsg.setTag(paramMap.get("businessDataType"));
        msgThrower.sendToQueue(deviceMsg);

        LOGGER.info("throw data: {}", deviceMsg);
    }
}
