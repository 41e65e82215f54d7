/*
 * Turns each consumed Kafka record into a device message and fans it out to the weight processing
 * services. handleMessage parses the record value as a CacheMsgWrap and takes its IMsg, stopping
 * with a warning if either is absent. onReceivedPublishedMsg then splits the message tag into
 * business data types and calls the matching service's process for each type. One message can
 * reach several services in turn, and an exception from any of them leaves the later types
 * unprocessed and propagates to the caller.
 */
package com.valdanix.vehicle.weight.proc.consumer;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.vehicle.weight.proc.service.VehicleWeightDataProcService;
import com.valdanix.vehicle.weight.proc.service.VehicleWeightHzSensorProcService;
import com.valdanix.vehicle.weight.proc.service.VehicleWeightStatusDataProcService;
import com.valdanix.vehicle.weight.proc.service.VehicleWeightTerminalAlarmProcService;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName: DeviceDataProcDispatcher 
 * @Description: 数据处理分发器
 */
@Service
public class DeviceDataProcDispatcher {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceDataProcDispatcher.class);

    @Autowired
    private VehicleWeightDataProcService weightDataProcService;

    @Autowired
    private VehicleWeightHzSensorProcService weightHzSensorProcService;

    @Autowired
    private VehicleWeightStatusDataProcService weightStatusDataProcService;

    @Autowired
    private VehicleWeightTerminalAlarmProcService terminalAlarmProcService;

    /**
     * @Description: 处理消息
     * @Param: [record]
     * @return: void
     */
    public void handleMessage(ConsumerRecord<String, String> record) {
        LOGGER.info("received published msg.  topic:{} {}", record.topic(), record.value());
        // A null parse result means the record is not a wrapped message, so it is dropped rather
        // than thrown.
        CacheMsgWrap wrap = JSON.parseObject(record.value(), CacheMsgWrap.class);
        if(wrap == null) {
            LOGGER.warn("received msg is not CacheMsgWrap type");
            return;
        }

        IMsg msg = wrap.getMsg();
        if(msg == null) {
            LOGGER.warn("received DeviceMessage is null");
            return;
        }

        onReceivedPublishedMsg(msg);
    }

    /**
     * 收到发布的msg
     * @param iMsg
     */
    private void onReceivedPublishedMsg(IMsg iMsg) {
        // Messages without a tag are dropped silently, since only the tag decides which services
        // run.
        Object tag =  iMsg.getTag();
        if(tag == null) {
            return;
        }

        //拆分业务数据类型
        Iterable<BusinessDataEnum> businessDataEnumSet = BusinessDataEnumUtil.splitType(tag.toString());
        for(BusinessDataEnum e : businessDataEnumSet) {
            switch (e) {
                case VEHICLE_WEIGHT:
                    weightDataProcService.process(iMsg);
                    break;
                case VEHICLE_WEIGHT_HZ_SENSOR_DATA:
                    weightHzSensorProcService.process(iMsg);
                    break;
                case VEHICLE_WEIGHT_STATUS:
                    weightStatusDataProcService.process(iMsg);
                    break;
                case VEHICLE_WEIGHT_TERMINAL_ALARM:
                    terminalAlarmProcService.process(iMsg);
                    break;
                // Types with no service here are logged and skipped, so the remaining types still
                // run.
                default:
                    LOGGER.warn("no process for business data[{}]", e);
            }
        }
    }
}
