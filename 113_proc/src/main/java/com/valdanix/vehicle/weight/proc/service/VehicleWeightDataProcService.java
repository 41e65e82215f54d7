/*
 * Turns a weighing message into a WeightDataDto and drops it when its time equals the last time
 * cached for the same device and sub-device. Otherwise it records that time and publishes the
 * record to the vehicle-weight topic.
 */
package com.valdanix.vehicle.weight.proc.service;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.api.ProcedDataTopic;
import com.valdanix.vehicle.weight.dto.WeightDataDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 称重数据处理服务
 */
@Service
public class VehicleWeightDataProcService
{
    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleWeightDataProcService.class);

    @Autowired
    private VehicleWeightMsgService msgService;
    @Autowired
    private VehicleWeightLatestDataService latestDataService;
    @Autowired
    private KafkaPublishService publishService;


    /**
     * 处理称重系统数据 并发布
     *
     * @param iMsg
     */
    public void process(IMsg iMsg)
    {
        // For example, type "WB" and id "001" give "WB001", the same form msg2Data sets on the
        // DTO, so the cache key read here matches the one saveLatestRecord writes.
        String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();

        // 称重数据
        WeightDataDto data = msgService.msg2Data(iMsg);
        data.setDeviceType(iMsg.getSourceDeviceType());
        data.setDeviceCode(iMsg.getSourceDeviceId());

        // 数据去重
        String subDeviceId = data.getSubDeviceId();
        Long latestTime = latestDataService.getLatestRecord(deviceId, subDeviceId);
        // 当前时间数据已处理
        if (latestTime != null && latestTime.equals(data.getTime()))
        {
            LOGGER.warn("duplicate record: deviceId[{}] subDeviceId[{}] time[{}] latestTime[{}]", deviceId, subDeviceId, data.getTime(), latestTime);
            return;
        }
        // 更新缓存最新数据时间
        latestDataService.saveLatestRecord(data);

        // 发布预处理后的数据
        String topic = ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_WEIGHT.name());
        publishService.publishMessage(topic, deviceId, data);
    }


}
