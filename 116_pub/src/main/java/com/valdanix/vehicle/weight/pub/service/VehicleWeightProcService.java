/*
 * Turns one weight record into two hand-offs. A MyMsg built from the record's fields goes to the
 * Kafka publish handler, then a BusinessData entry with the device, type and record time goes to
 * the past-data handler. Each step catches and logs its own exceptions, so a failed publish does
 * not stop the past-data step, and neither failure reaches the caller.
 */
package com.valdanix.vehicle.weight.pub.service;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.device.data.past.ProcessPastDataHandler;
import com.valdanix.device.data.publish.KafkaPublishHandler;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.past.data.api.dto.BusinessData;
import com.valdanix.vehicle.weight.dto.WeightDataDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleWeightProcService {

    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleWeightProcService.class);

    @Autowired
    private ProcessPastDataHandler processPastDataHandler;
    @Autowired
    private KafkaPublishHandler kafkaPublishHandler;

    public void onReceivedPublishedMsg(WeightDataDto data) {
        // The tag is the enum's name string, the same value used as the BusinessData type in the
        // second call.
        publish(data.getDeviceType(), data.getDeviceCode(), BusinessDataEnum.VEHICLE_WEIGHT.name(), data);
        processPastData(data.getDeviceType(), data.getDeviceCode(), BusinessDataEnum.VEHICLE_WEIGHT, data.getTime());
    }

    private void publish(String deviceType, String deviceCode, Object tag, Object data) {
        try {
            // Errors from building the params map or from the asyncHandle call itself are only
            // logged here.
            kafkaPublishHandler.asyncHandle(data2PublishedMsg(deviceType, deviceCode, tag, data));
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    private MyMsg data2PublishedMsg(String deviceType, String deviceCode, Object tag, Object data) {
        MyMsg myMsg = new MyMsg();
        myMsg.setSourceDeviceType(deviceType);
        myMsg.setSourceDeviceId(deviceCode);
        myMsg.setTag(tag);
        myMsg.setParams(BeanUtil.transBean2Map(data));
        return myMsg;
    }

    private void processPastData(String deviceType, String deviceCode, BusinessDataEnum dataEnum, Long timestamp) {
        try {
            BusinessData data = new BusinessData();
            data.setDeviceType(deviceType);
            data.setDeviceCode(deviceCode);
            data.setType(dataEnum.name());
            // The timestamp is the record's own time value, passed through unchanged, and is null
            // if the record carries none.
            data.setTimestamp(timestamp);
            processPastDataHandler.asyncHandle(data);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }
}
