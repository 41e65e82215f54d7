/*
 * Maps time-series RFID records to the same read DTO, either one at a time or as a list, but fills
 * fewer fields: only creation time, device code, device type, device id, time and card number are
 * set.
 */
package com.valdanix.vehicle.rfid.read.util;

import com.valdanix.vehicle.rfid.api.dto.YeWuCustomVehicleRfidDto;
import com.valdanix.vehicle.rfid.tsdb.model.RfidData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class TsdbDataUtil {

    public static YeWuCustomVehicleRfidDto get(RfidData model) {
        YeWuCustomVehicleRfidDto dto = new YeWuCustomVehicleRfidDto();
        dto.setCreateTime(model.getCreateTime());
        dto.setDeviceCode(model.getDeviceId());
        // The five leading characters give the device type and the rest gives the device id; an id
        // shorter than five characters throws.
        dto.setDeviceType(model.getDeviceId().substring(0, 5));
        dto.setDeviceId(model.getDeviceId().substring(5));
        dto.setTime(model.getTime());
        dto.setEspId(model.getCardNum());
        return dto;
    }

    public static List<YeWuCustomVehicleRfidDto> get(List<RfidData> modelList) {
        List<YeWuCustomVehicleRfidDto> dtoList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(modelList)) {
            for (RfidData model : modelList) {
                dtoList.add(get(model));
            }
        }
        return dtoList;
    }
}
