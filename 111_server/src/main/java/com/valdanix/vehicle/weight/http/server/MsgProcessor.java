/*
 * Spring component that plugs into the inbound message pipeline; processInboundMsg returns false
 * for every message, whatever hasThrow is, and does nothing with the message itself.
 */
package com.valdanix.vehicle.weight.http.server;

import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.IMsg;

import org.springframework.stereotype.Component;

/**
* @Description:入站消息处理器，这个看具体的需求了，可以在这里做数据转换（协议转换）然后在发送到mq
* 可以在这里做什么呢？例如接收数据不立即响应，等到处理完毕后再返回执行结果
*/
@Component
public class MsgProcessor implements InboundMsgProcessor {
	/**
	 * 入站消息处理器，这个看具体的需求了，可以在这里做数据转换（协议转换）然后在发送到mq
	 * 可以在这里做什么呢？例如接收数据不立即响应，等到处理完毕后再返回执行结果
	 */
	@Override
	public boolean processInboundMsg(IMsg msg, boolean hasThrow) {
		return false;
	}
}
