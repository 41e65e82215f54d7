/*
 * Accepts every inbound message, returning true whether or not hasThrow is set.
 */
package com.valdanix.dtu.das;

import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.IMsg;

import org.springframework.stereotype.Component;

@Component
public class MsgProcessor implements InboundMsgProcessor {
	@Override
	public boolean processInboundMsg(IMsg msg, boolean hasThrow) {
		//TODO 判断一下是否需要
		return true;
	}
}
