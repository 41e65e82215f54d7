/*
 * Maps a raw IMsg onto a VehicleRfidDto. Occur time and device id come from the message, and the
 * other fields come from its params map.
 */
package com.valdanix.vehicle.rfid.proc.service;

import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class VehicleRfidMsgService {
    public VehicleRfidDto msg2Data(IMsg msg) {
        VehicleRfidDto dto = new VehicleRfidDto();
        dto.setOccurTime(msg.getOccurTime());
        dto.setDeviceId(msg.getSourceDeviceType() + msg.getSourceDeviceId());

        setFromMap(dto, msg.getParams());

        return dto;
    }

    private void setFromMap(VehicleRfidDto dto, Map<String, Object> map) {
        Object param = map.get("acsSource");
        dto.setAcsSource(param == null ? null : param.toString());
        param = map.get("subProtocolTime");
        // The value is parsed from its text, so a non-numeric subProtocolTime throws
        // NumberFormatException, while a missing one leaves time null.
        dto.setTime(param == null ? null : Long.valueOf(param.toString()));
        param = map.get("subDeviceId");
        dto.setSubDeviceId(param == null ? null : String.valueOf(param));

        param = map.get("epsIdList");
        List<String> cardIdList = (List<String>) param;
        // Only the first card id is kept; an absent or empty list leaves cardNum unset.
        if (CollectionUtils.isNotEmpty(cardIdList)) {
            // 取第一个
            dto.setCardNum(cardIdList.get(0));
        }
    }
}
