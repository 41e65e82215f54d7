/*
 * Converts a device message into an RfidWeightDataDto by reading named entries from its parameter
 * map. Numeric fields are parsed from each entry's text form, and absent entries stay null. The
 * device id combines the source type and the source id.
 */
package com.valdanix.vehicle.rfid.weight.proc.service;

import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.rfid.weight.dto.RfidWeightDataDto;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class Msg2BeanService {

    private final static Logger LOGGER = LoggerFactory.getLogger(Msg2BeanService.class);

    public RfidWeightDataDto msg2Data(IMsg msg) {
        RfidWeightDataDto dto = new RfidWeightDataDto();
        // Type and id are joined with no separator, so type A and id 12 give A12.
        dto.setDeviceId(msg.getSourceDeviceType() + msg.getSourceDeviceId());
        Map<String, Object> paramMap = msg.getParams();

        setFromMap(dto,paramMap);

        return dto;
    }

    private static RfidWeightDataDto setFromMap(RfidWeightDataDto dto, Map<String, Object> paramMap){
        Object param = paramMap.get("subProtocolTime");
        dto.setTime(param == null ? null : Long.valueOf(param.toString()));

        param = paramMap.get("epsIdList");
        // Only the first card id of the list is kept; an absent or empty list leaves the card id
        // unset.
        List<String> cardIdList = (List<String>)param;
        if(CollectionUtils.isNotEmpty(cardIdList)){
            dto.setRfidCardId(cardIdList.get(0));
        }

        dto.setWeightSubDeviceId(getString(paramMap,"subDeviceId"));
        dto.setWeightNo(getString(paramMap,"weightNo"));
        dto.setGrossWeight(getDouble(paramMap,"grossWeight"));
        dto.setTareWeight(getDouble(paramMap,"tareWeight"));
        dto.setNetWeight(getDouble(paramMap,"netWeight"));
        // Parsing goes through Integer.valueOf on the text, so a value such as 3.0 throws
        // NumberFormatException, which reaches the dispatcher's catch.
        dto.setWeightTotalCount(getInteger(paramMap,"totalCount"));
        dto.setWeightTotalWeight(getDouble(paramMap,"totalWeight"));

        return dto;
    }

    private static String getString(Map<String, Object> paramMap, String paramName) {
        Object param = paramMap.get(paramName);
        // String.valueOf keeps non-string values usable, so a numeric sub-device id 7 becomes the
        // text 7.
        return param == null ? null : String.valueOf(param);
    }

    private static Double getDouble(Map<String, Object> paramMap, String paramName) {
        Object param = paramMap.get(paramName);
        return param == null ? null : Double.valueOf(param.toString());
    }

    private static Integer getInteger(Map<String, Object> paramMap, String paramName) {
        Object param = paramMap.get(paramName);
        return param == null ? null : Integer.valueOf(param.toString());
    }

}
