/*
 * Stand-in for the maker's access library (lib.acs): sends a device message into the platform as
 * if a DAS had received it, i.e. through MsgThrower to the Kafka topic of its source device type.
 */
package com.valdanix.lib.acs;

import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceMsg;

public class Sender {

    private final MsgThrower msgThrower;

    public Sender(MsgThrower msgThrower) {
        this.msgThrower = msgThrower;
    }

    public void kafkaAsync(DeviceMsg msg) {
        msgThrower.sendToQueue(msg);
    }
}
