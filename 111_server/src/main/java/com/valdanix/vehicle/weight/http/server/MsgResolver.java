/*
 * Spring component for the simple stream resolver contract, which converts between raw ByteBuffer
 * data from a Netty channel and lists of IMsg. As written, both directions return null and ignore
 * the channel context and input.
 */
package com.valdanix.vehicle.weight.http.server;

import com.valdanix.das.msg.IMsg;
import com.valdanix.das.simple.ISimpleMsgResolver;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
* @Description:简单码流解析器
* 这里定义消息解析方法
*/
@Component
public class MsgResolver implements ISimpleMsgResolver {

	private final Logger logger = LoggerFactory.getLogger(MsgResolver.class);
	
	/**
	 * 将buffer解析为消息
	 */
	@Override
	public List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer buf) {
		return null;
	}

	/**
	 * 将消息解析为ByteBuffer 
	 */
	@Override
	public ByteBuffer msgToBuf(IMsg msg) {
		return null;
	}
}
