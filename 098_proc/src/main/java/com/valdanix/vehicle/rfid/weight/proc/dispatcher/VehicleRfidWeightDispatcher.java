/*
 * Receives JSON text from subscribed topics and unwraps it into a device message. The message goes
 * to the processing service when its tag includes the vehicle RFID weight business type. Malformed
 * wrappers and empty messages are logged and skipped, and processing failures are logged here.
 */
package com.valdanix.vehicle.rfid.weight.proc.dispatcher;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.vehicle.rfid.weight.proc.service.VehicleRfidWeightProcService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleRfidWeightDispatcher {

    private final static Logger LOGGER = LoggerFactory.getLogger(VehicleRfidWeightDispatcher.class);

    @Autowired
    private VehicleRfidWeightProcService procService;

    /**
     * 处理订阅到的消息
     *
     * @param topic 主题
     * @param jsonMsg 包装原始信息需要解析的json字符串
     */
    public void handleMessage(String topic, String jsonMsg) {
        LOGGER.info("received published msg.  topic:{}\n{}", topic, jsonMsg);

        // The payload is a serialized CacheMsgWrap, and its inner msg field carries the device
        // message that the rest of the pipeline reads.
        CacheMsgWrap wrap = JSON.parseObject(jsonMsg, CacheMsgWrap.class);
        if (wrap == null) {
            LOGGER.error("received msg is not CacheMsgWrap type");
            return;
        }
        IMsg msg = wrap.getMsg();

        //消息为空，不处理
        if (msg == null) {
            LOGGER.error("received DeviceMessage is null");
            return;
        }

        onReceivedPublishedMsg(msg);
    }

    private void onReceivedPublishedMsg(IMsg iMsg) {
        Object tag = iMsg.getTag();
        if (tag == null) {
            return;
        }

        // The tag may name several business types at once; each is checked, and only
        // VEHICLE_RFID_WEIGHT triggers processing, once per occurrence in the split result.
        Iterable<BusinessDataEnum> businessDataEnumSet = BusinessDataEnumUtil.splitType(tag.toString());
        for (BusinessDataEnum e : businessDataEnumSet) {
            switch (e) {
                case VEHICLE_RFID_WEIGHT:
                    try {
                        procService.process(iMsg);
                    }
                    catch (Exception ex) {
                        LOGGER.error(ex.getMessage(), ex);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
