/*
 * Deduplicates converted weighing records by timestamp and publishes new ones to the
 * processed-data topic for this business type. The central cache holds the last published time for
 * each device and weighing sub-device. A record whose time equals that stored value is dropped;
 * otherwise its time is stored and the record is sent keyed by device id.
 */
package com.valdanix.vehicle.rfid.weight.proc.service;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.api.ProcedDataTopic;
import com.valdanix.util.redis.ICentralCacheService;
import com.valdanix.vehicle.rfid.weight.dto.RfidWeightDataDto;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleRfidWeightProcService {

    private final static Logger LOGGER = LoggerFactory.getLogger(VehicleRfidWeightProcService.class);

    @Autowired
    private Msg2BeanService msg2BeanService;
    @Autowired
    private ICentralCacheService ccs;
    @Resource(name = "kafkaSPS")
    private ISubscribePublishService kafkaSps;

    public void process(IMsg iMsg) {

        RfidWeightDataDto data = msg2BeanService.msg2Data(iMsg);
        // Only equality with the last stored time counts as a duplicate, so a different earlier
        // time is still published.
        Long latestTime = getLatestRecord(data.getDeviceId(), data.getWeightSubDeviceId());
        if(data.getTime().equals(latestTime)){
            LOGGER.warn("same record,drop");
            return;
        }

        // The time is stored before publishing, so if publishing throws, a later repeat of this
        // reading is dropped.
        saveLatestRecord(data);

        String topic = ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_RFID_WEIGHT.name());
        kafkaSps.publishMessage(topic, data.getDeviceId(), data);

        LOGGER.info("published: device[{}] time[{}]",data.getDeviceId(),data.getTime());
    }

    private void saveLatestRecord(RfidWeightDataDto data) {
        ccs.putObject(getRedisKey(data.getDeviceId(),data.getWeightSubDeviceId()),data.getTime());
    }

    private Long getLatestRecord(String deviceId,String weightSubDeviceId) {
        return ccs.getObject(getRedisKey(deviceId,weightSubDeviceId),Long.class);
    }

    private String getRedisKey(String deviceId,String subDeviceId){
        // Device X1 with sub-device 7 gives rfidweight:X1:7_; with no sub-device it gives
        // rfidweight:X1:.
        StringBuffer sb = new StringBuffer("rfidweight").append(":").append(deviceId).append(":");
        if(subDeviceId != null){
            sb.append(subDeviceId).append("_");
        }

        return sb.toString();
    }

}
