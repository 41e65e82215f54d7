/*
 * Spring bean for the inbound processor interface whose single method ignores its arguments and
 * always returns false.
 */
package com.valdanix.vehicle.rfid.http.server;

import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.IMsg;

import org.springframework.stereotype.Component;

/**
 * 入站数据处理
 *
 */
@Component
public class MsgProcessor implements InboundMsgProcessor {

    @Override
    public boolean processInboundMsg(IMsg msg, boolean hasThrow) {
        return false;
    }
}
