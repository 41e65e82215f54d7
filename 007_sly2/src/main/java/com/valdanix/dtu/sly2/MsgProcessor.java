/*
 * Accepts every inbound message by returning true, without inspecting or changing it.
 */
package com.valdanix.dtu.sly2;

import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.IMsg;

import org.springframework.stereotype.Component;

@Component
public class MsgProcessor implements InboundMsgProcessor {
	@Override
	public boolean processInboundMsg(IMsg msg) {
		return true;
	}
}
