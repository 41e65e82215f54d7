/*
 * Spring component in the inbound message processor role that does no work on the messages it is
 * given.
 */
package com.valdanix.vehicle.data;

import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.IMsg;

import org.springframework.stereotype.Component;

@Component
public class MsgProcessor implements InboundMsgProcessor {

    @Override
    public boolean processInboundMsg(IMsg msg, boolean throwMsg) {
        // Answers false for every message, whatever throwMsg is.
        return false;
    }
}
