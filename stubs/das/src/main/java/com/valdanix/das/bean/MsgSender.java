/*
 * Stand-in for the maker's data-acquisition (DAS) library: sends a message down to a device.
 * If the device is logged in on this DAS node, the message is encoded by the resolver's msgToBuf
 * and written to its channel at once, with its parameters as they are (a DAS answering a frame).
 * Else it is written as CacheMsgWrap JSON to the downlink topic of the target device type; the
 * DAS holding the device's connection reads that topic (DownlinkReceiver) and writes it to the device.
 */
package com.valdanix.das.bean;

import com.valdanix.das.NettyUtil;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.das.simple.ISimpleMsgResolver;
import com.valdanix.dms.KDmsTopics;
import com.valdanix.util.kafka.producer.SharedProducer;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MsgSender {

    private static final Logger LOGGER = LoggerFactory.getLogger(MsgSender.class);

    @Autowired
    private SharedProducer producer;
    @Autowired(required = false)
    private ISimpleMsgResolver resolver;

    public void sendMsg(IMsg msg) {
        if (sendToChannel(msg)) {
            return;
        }
        producer.send(KDmsTopics.getDownlinkTopicByDeviceType(msg.getTargetDeviceType()),
                msg.getTargetDeviceType() + msg.getTargetDeviceId(), new CacheMsgWrap(msg));
    }

    /** Writes the message to its device's channel on this node; false if the device is not logged in here. */
    public boolean sendToChannel(IMsg msg) {
        Channel channel = NettyUtil.getChannel(msg.getTargetDeviceType(), msg.getTargetDeviceId());
        if (channel == null || resolver == null) {
            return false;
        }
        ByteBuffer buf = resolver.msgToBuf(msg);
        if (buf == null) {
            LOGGER.warn("no frame for message {} to {}", msg.getMsgCode(), msg.getTargetDeviceId());
            return true;
        }
        if (buf.position() > 0) {
            // a resolver may hand the buffer back just after put(), unflipped
            buf.flip();
        }
        channel.writeAndFlush(Unpooled.wrappedBuffer(buf));
        return true;
    }
}
