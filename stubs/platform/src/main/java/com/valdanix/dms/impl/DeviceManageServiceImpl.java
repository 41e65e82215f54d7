/*
 * Stand-in for the maker's device management service (DMS): a message to a device is written as
 * CacheMsgWrap JSON to the downlink topic of its target device type ("dms_downlink_" + type), which
 * the DAS holding the device's connection reads (see das.bean.MsgSender and DownlinkReceiver).
 */
package com.valdanix.dms.impl;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dms.KDmsTopics;
import com.valdanix.dms.ui.IDmsFeignClient;
import com.valdanix.util.kafka.producer.SharedProducer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceManageServiceImpl implements IDmsFeignClient {

    @Autowired
    private SharedProducer producer;

    @Override
    public void sendMsg(DeviceMsg msg) {
        producer.send(KDmsTopics.getDownlinkTopicByDeviceType(msg.getTargetDeviceType()),
                msg.getTargetDeviceType() + msg.getTargetDeviceId(), new CacheMsgWrap(msg));
    }
}
