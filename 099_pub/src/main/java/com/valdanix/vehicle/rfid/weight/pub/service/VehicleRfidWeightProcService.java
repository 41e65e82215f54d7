/*
 * Splits a weighing record's device id into type and code, then sends the record two ways: as a
 * Kafka message carrying all its properties, and as a history entry carrying only type, code,
 * business type and timestamp. Both sends go through async handlers, and each is wrapped so that
 * its failure is only logged. The publish step runs first, and a failure there does not stop the
 * history step.
 */
package com.valdanix.vehicle.rfid.weight.pub.service;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.device.data.past.ProcessPastDataHandler;
import com.valdanix.device.data.publish.KafkaPublishHandler;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.past.data.api.dto.BusinessData;
import com.valdanix.vehicle.rfid.weight.dto.RfidWeightDataDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleRfidWeightProcService {
    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleRfidWeightProcService.class);

    @Autowired
    private ProcessPastDataHandler processPastDataHandler;
    @Autowired
    private KafkaPublishHandler kafkaPublishHandler;

    public void onReceivedPublishedMsg(RfidWeightDataDto data) {
        // 设备id的前5位为设备类型，其余为设备编码
        String deviceId = data.getDeviceId();
        // Splitting happens outside any try block, so a null id, or one shorter than five
        // characters, throws to the caller before anything is sent; for example "ABCDE0042" gives
        // type "ABCDE" and code "0042".
        String deviceType = deviceId.substring(0, 5);
        String deviceCode = deviceId.substring(5);

        // 首先进行数据消息发布
        publish(deviceType, deviceCode, BusinessDataEnum.VEHICLE_RFID_WEIGHT.name(), data);
        // 然后进行历史数据投递
        processPastData(deviceType, deviceCode, BusinessDataEnum.VEHICLE_RFID_WEIGHT, data.getTime());
    }

    private void publish(String deviceType, String deviceCode, Object tag, Object data) {
        try {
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
        // The whole DTO is flattened to a property map, so the published message carries every
        // field, while the history entry keeps only the time.
        myMsg.setParams(BeanUtil.transBean2Map(data));
        return myMsg;
    }


    private void processPastData(String deviceType, String deviceCode, BusinessDataEnum dataEnum, Long timestamp) {
        try {
            BusinessData data = new BusinessData();
            data.setDeviceType(deviceType);
            data.setDeviceCode(deviceCode);
            data.setType(dataEnum.name());
            data.setTimestamp(timestamp);

            processPastDataHandler.asyncHandle(data);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }
}
