/*
 * Spring component for the inbound message processor hook; processInboundMsg returns false for
 * every message, ignoring the hasThrow flag.
 */
package com.valdanix.vehicle.alarm.data;

import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.IMsg;

import org.springframework.stereotype.Component;

/**
 * <p>
 * Title: MsgProcessor
 * </p>
 * 描述：自定义消息处理器
 *
 *
 */
@Component
public class MsgProcessor implements InboundMsgProcessor {

    @Override
    public boolean processInboundMsg(IMsg msg, boolean hasThrow) {
        return false;
    }

}
