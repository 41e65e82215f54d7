/*
 * Drops repeated RFID reads and publishes the rest to the processed-data topic for VEHICLE_RFID.
 * For each message it builds a VehicleRfidDto and reads the last stored time for the same device,
 * card and sub-device from the cache. It then overwrites that time with the new one and drops the
 * read if the two times are within the configured duration.
 */
package com.valdanix.vehicle.rfid.proc.service;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.api.ProcedDataTopic;
import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;
import com.valdanix.vehicle.rfid.proc.config.VehicleRfidConfig;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleRfidDataProcService {
    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleRfidDataProcService.class);

    @Autowired
    private VehicleRfidConfig rfidConfig;
    @Autowired
    private VehicleRfidLatestDataService latestDataService;
    @Autowired
    private VehicleRfidMsgService rfidMsgService;
    @Autowired
    private KafkaPublishService kafkaPublishService;

    public void processRfid(IMsg iMsg) {
        // A message with empty params carries no read, so nothing is cached or published.
        if (MapUtils.isEmpty(iMsg.getParams())) {
            return;
        }

        String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();

        VehicleRfidDto data = rfidMsgService.msg2Data(iMsg);
        // 与最新的对比
        Long latestTime = latestDataService.getLatestRecord(deviceId, data.getCardNum(), data.getSubDeviceId());
        // 保存最新
        latestDataService.saveLatestRecord(data);
        LOGGER.info("save latest record done. device:{} cardNum:{} time:{} latestTime:{}", deviceId, data.getCardNum(),
                data.getTime(), latestTime);

        // The time is saved even for dropped reads, so the window slides: with a duration of 5000,
        // reads at 10000, 13000 and 16000 publish only the first. Each later read is 3000 from the
        // one before. Math.abs also catches reads older than the stored one.
        if (latestTime != null
                && Math.abs(data.getTime() - latestTime) <= Long.parseLong(rfidConfig.getRfidDuration())) {
            // 间隔过短，不转发直接返回
            LOGGER.warn("duplicate record. device:{} cardNum:{} time:{} latestTime:{}", deviceId, data.getCardNum(),
                    data.getTime(), latestTime);
            return;
        }

        // 推送到处理后数据的主题
        String topic = ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_RFID.name());
        String key = deviceId + ":" + data.getCardNum();
        kafkaPublishService.publishMessage(topic, key, data);
        LOGGER.info("published rfid. data:{}", JSON.toJSONString(data));
    }
}
