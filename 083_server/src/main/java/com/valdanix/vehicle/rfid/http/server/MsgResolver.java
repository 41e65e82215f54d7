/*
 * Spring bean for the simple resolver interface; both conversions, buffer to message list and
 * message to buffer, return null without reading their input.
 */
package com.valdanix.vehicle.rfid.http.server;

import com.valdanix.das.msg.IMsg;
import com.valdanix.das.simple.ISimpleMsgResolver;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 数据解析
 *
 */
@Component
public class MsgResolver implements ISimpleMsgResolver {

	private final Logger logger = LoggerFactory.getLogger(MsgResolver.class);

	/**
	 * Returns null, not an empty list, for any buffer.
	 */
	@Override
	public List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer buf) {
		return null;
	}

	@Override
	public ByteBuffer msgToBuf(IMsg msg) {
		return null;
	}

}
