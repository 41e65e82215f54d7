/*
 * Converts a message's parameter map into a WeightDataDto. Each known key is read if present and
 * converted from its string form to the field's type, absent keys leave the field null, and the
 * net weight is derived from gross and tare when the message has none. The device id is then set
 * to the source device type plus the source device id.
 */
package com.valdanix.vehicle.weight.proc.service;

import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.weight.dto.WeightDataDto;

import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 消息处理服务
 */
@Service
public class VehicleWeightMsgService
{
    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleWeightMsgService.class);

    /**
     * 消息转为数据对象
     * 
     * @param iMsg
     * @return
     */
    public WeightDataDto msg2Data(IMsg iMsg)
    {
        // An empty or missing params map yields a DTO with only the device id set.
        WeightDataDto dto = getFromMap(iMsg.getParams());
        dto.setDeviceId(iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId());
        return dto;
    }

    /**
     * 从参数Map中取数据
     * 
     * @param weightMap
     * @return
     */
    private static WeightDataDto getFromMap(Map<String, Object> weightMap)
    {
        WeightDataDto weight = new WeightDataDto();
        // MapUtils.isEmpty is true for both null and empty maps, so neither case throws here.
        if (MapUtils.isEmpty(weightMap))
        {
            return weight;
        }
        weight.setAcsSource(weightMap.get("acsSource") == null ? null : weightMap.get("acsSource").toString());
        
        weight.setDataPacketCode(weightMap.get("subProtocolCode") == null ? null : String.valueOf(weightMap.get("subProtocolCode")));
        weight.setSubDeviceId(weightMap.get("subDeviceId") == null ? null : String.valueOf(weightMap.get("subDeviceId")));
        // 兼容对接时 有可能没有netWeight字段,通过grossWeight和tareWeight 计算
        weight.setGrossWeight(weightMap.get("grossWeight") == null ? null : Double.valueOf(weightMap.get("grossWeight").toString()));
        weight.setTareWeight(weightMap.get("tareWeight") == null ? null : Double.valueOf(weightMap.get("tareWeight").toString()));
        weight.setNetWeight(weightMap.get("netWeight") == null ? null : Double.valueOf(weightMap.get("netWeight").toString()));
        // This runs after gross and tare are set, because calculateNetWeight reads both of them.
        if (weight.getNetWeight() == null) // 说明没有传
        {
            calculateNetWeight(weight);
        }
        weight.setTotalWeight(weightMap.get("totalWeight") == null ? null : Double.valueOf(weightMap.get("totalWeight").toString()));
        weight.setUpIntercept(weightMap.get("upIntercept") == null ? null : Double.valueOf(weightMap.get("upIntercept").toString()));
        weight.setUpSlope(weightMap.get("upSlope") == null ? null : Double.valueOf(weightMap.get("upSlope").toString()));
        weight.setDownIntercept(weightMap.get("downIntercept") == null ? null : Double.valueOf(weightMap.get("downIntercept").toString()));
        weight.setDownSlope(weightMap.get("downSlope") == null ? null : Double.valueOf(weightMap.get("downSlope").toString()));
        // subProtocolTime becomes the record time that VehicleWeightDataProcService compares
        // against the cached latest time.
        weight.setTime(weightMap.get("subProtocolTime") == null ? null : Long.valueOf(weightMap.get("subProtocolTime").toString()));
        weight.setTotalCount(weightMap.get("totalCount") == null ? null : Integer.valueOf(weightMap.get("totalCount").toString()));
        weight.setReviseWeight(weightMap.get("reviseWeight") == null ? null : Double.valueOf(weightMap.get("reviseWeight").toString()));
        weight.setWeighNo(weightMap.get("weightNo") == null ? null : String.valueOf(weightMap.get("weightNo")));
        return weight;
    }
    
    /**
     * With no gross weight the net weight stays null, and with no tare the net equals the gross.
     * Otherwise net is gross minus tare; for example, gross 30.5 and tare 10.0 give 20.5.
     */
    private static void calculateNetWeight(WeightDataDto weight)
    {
        if (weight.getGrossWeight() == null)
        {
            return ;
        }
        Double netWeight = weight.getTareWeight() == null ? weight.getGrossWeight() : weight.getGrossWeight() - weight.getTareWeight();
        weight.setNetWeight(netWeight);
    }
}
