/*
 * Converts stored RFID records into the read API's DTO, either one at a time or as a list; the
 * list form calls the single form for each element in order.
 */
package com.valdanix.vehicle.rfid.read.util;

import com.valdanix.vehicle.rfid.api.dto.YeWuCustomVehicleRfidDto;
import com.valdanix.vehicle.rfid.model.RfidData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class MongoDataUtil {

    public static YeWuCustomVehicleRfidDto get(RfidData model) {
        YeWuCustomVehicleRfidDto dto = new YeWuCustomVehicleRfidDto();
        dto.setOccurTime(model.getOccurTime());
        dto.setCreateTime(model.getCreateTime());
        dto.setUpdateTime(model.getUpdateTime());

        dto.setId(model.getId());
        dto.setDeviceCode(model.getDeviceCode());
        // The first five characters become the device type and the rest becomes the device id, so
        // "ABCDE123" gives "ABCDE" and "123"; a code shorter than five characters throws
        // StringIndexOutOfBoundsException.
        dto.setDeviceType(model.getDeviceCode().substring(0, 5));
        dto.setDeviceId(model.getDeviceCode().substring(5));
        dto.setSubDeviceId(model.getSubDeviceId());
        dto.setTime(model.getTime());
        dto.setEspId(model.getEspId());
        dto.setAcsSource(model.getAcsSource());
        return dto;
    }

    public static List<YeWuCustomVehicleRfidDto> get(List<RfidData> modelList) {
        List<YeWuCustomVehicleRfidDto> dtoList = new ArrayList<>();
        // A null or empty input list yields an empty list, not null.
        if (CollectionUtils.isNotEmpty(modelList)) {
            for (RfidData model : modelList) {
                dtoList.add(get(model));
            }
        }
        return dtoList;
    }
}
