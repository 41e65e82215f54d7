/*
 * Builds an alarm DTO holding the device id, report time and alarm flag from a message's
 * parameters, publishes it to the terminal-alarm topic, and logs the published DTO as JSON.
 */
package com.valdanix.vehicle.weight.proc.service;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.api.ProcedDataTopic;
import com.valdanix.vehicle.weight.dto.WeightAlarmDto;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 称重系统 报警/报错 数据处理服务
 */
@Service
public class VehicleWeightTerminalAlarmProcService
{
    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleWeightTerminalAlarmProcService.class);

    @Autowired
    private KafkaPublishService publishService;

    /**
     * 处理 并发布
     * 
     * @param iMsg
     */
    public void process(IMsg iMsg)
    {
        String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();

        Map<String, Object> param = iMsg.getParams();
        WeightAlarmDto data = new WeightAlarmDto();
        data.setDeviceId(iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId());
        // Both subProtocolTime and alarmFlag are required. A missing one becomes the text "null",
        // which parseLong or parseInt rejects with NumberFormatException, so nothing is published.
        data.setTime(Long.parseLong(String.valueOf(param.get("subProtocolTime"))));
        // alarmFlag must be an integer or its string form; for example, 1 or "1" gives alarm state
        // 1.
        data.setAlarmState(Integer.parseInt(String.valueOf(param.get("alarmFlag"))));
        
        // 发布预处理后的数据
        String topic = ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_WEIGHT_TERMINAL_ALARM.name());
        publishService.publishMessage(topic, deviceId, data);
        LOGGER.info("published terminal alarm: {}",JSON.toJSONString(data));
        
    }

}
