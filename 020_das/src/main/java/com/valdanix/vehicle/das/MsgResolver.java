/*
 * Converts between Decoder's checked frames and device messages in both directions. Both methods
 * choose the body codec by message code through newPacket, which loads Packet0x<code>
 * reflectively, so supporting a new code means adding that class to the packet package. bufToMsg
 * reads the code and device id at Decoder's fixed offsets and unpacks the body. msgToBuf packs the
 * parameters into the same frame layout and writes the check byte last.
 */
package com.valdanix.vehicle.das;

import com.valdanix.das.DasConfig;
import com.valdanix.das.NettyUtil;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.DeviceGuid;
import com.valdanix.das.simple.ISimpleMsgResolver;
import com.valdanix.vehicle.common.DeviceTypes;
import com.valdanix.vehicle.common.protocol.VehicleMessageType;
import com.valdanix.vehicle.das.packet.BasePacket;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Turns a terminal's frame (see Decoder) into a device message of type vehic, whose msg code is
 * the message code in decimal (as MsgProcessor reads it), whose parameters are what
 * Packet0x&lt;code&gt; reads from the body, and whose tag is their businessDataType; a login also
 * connects the device. A message to a terminal becomes a frame the same way.
 */
@Component
public class MsgResolver implements ISimpleMsgResolver {

	private static final Logger LOGGER = LoggerFactory.getLogger(MsgResolver.class);

	@Autowired
	private DasConfig dasConfig;

	@Override
	public List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer buf) {
		byte[] frame = new byte[buf.remaining()];
		buf.get(frame);
		byte code = frame[Decoder.CODE_INDEX];
		String deviceId = new String(frame, Decoder.DEVICE_ID_INDEX, Decoder.DEVICE_ID_LENGTH, StandardCharsets.US_ASCII);
		List<IMsg> msgs = new ArrayList<>();
		BasePacket packet = newPacket(code);
		// An unknown code yields an empty list, so the frame produces nothing, not even a
		// connection.
		if (packet == null) {
			return msgs;
		}
		// The body runs from BODY_INDEX (16) to just before the check byte, so a 17-byte frame
		// gives an empty array.
		packet.unpack(Arrays.copyOfRange(frame, Decoder.BODY_INDEX, frame.length - 1));

		// The connection message goes into the list ahead of the login's own message, the order
		// the DAS test expects.
		if (code == VehicleMessageType.MSG_LOGIN) {
			DeviceConnectionMsg connection = new DeviceConnectionMsg();
			connection.setSourceDevice(DeviceTypes.DEVICE_TYPE_VEHICLE, deviceId);
			connection.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
			connection.setConnected(true);
			connection.setDasNodeId(dasConfig.getDasNodeId());
			connection.setTerminalIp(NettyUtil.getChannelRemoteIP(ctx.channel()));
			msgs.add(connection);
		}
		// The code is written as signed decimal: 0x23 becomes "35" and 0x10 becomes "16". A code
		// of 0x80 or more turns negative, and msgToBuf parses it back to the same byte.
		DeviceMsg msg = DeviceMsg.newMsgToCloud(String.valueOf(code));
		msg.setSourceDevice(DeviceTypes.DEVICE_TYPE_VEHICLE, deviceId);
		msg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		msg.setParams(packet.getParamMap());
		// The tag is null when the packet sets no businessDataType.
		msg.setTag(packet.get("businessDataType"));
		msgs.add(msg);
		return msgs;
	}

	@Override
	public ByteBuffer msgToBuf(IMsg msg) {
		byte code = Short.valueOf(msg.getMsgCode()).byteValue();
		BasePacket packet = newPacket(code);
		if (packet == null) {
			return null;
		}
		// The packet gets a copy, so what it puts leaves the message's own map untouched.
		packet.setParamMap(new HashMap<>(msg.getParams()));
		byte[] body = packet.pack();
		// Head, code, id, length and check take 17 bytes in all. The target id must be 11 ASCII
		// bytes so that the length and body land at Decoder's offsets, and the length goes out
		// little-endian.
		byte[] frame = ByteBuffer.allocate(Decoder.FRAME_LENGTH + body.length).order(ByteOrder.LITTLE_ENDIAN)
				.put(Decoder.HEAD).put(code).put(msg.getTargetDeviceId().getBytes(StandardCharsets.US_ASCII))
				.putShort((short) body.length).put(body).array();
		// The check slot is still 0 from allocate, and the XOR covers the bytes from code through
		// body.
		frame[frame.length - 1] = Decoder.check(frame, Decoder.CODE_INDEX, frame.length - 1);
		return ByteBuffer.wrap(frame);
	}

	/** Packet0x&lt;code&gt;, null if the message has none. */
	private BasePacket newPacket(byte code) {
		// For example, code 0x23 loads Packet0x23 from BasePacket's package.
		String className = BasePacket.class.getPackage().getName() + ".Packet0x" + ByteUtil.bytesToHexString(new byte[] { code });
		try {
			return (BasePacket) Class.forName(className).newInstance();
		} catch (ClassNotFoundException e) {
			LOGGER.warn("no packet for message code 0x{}", ByteUtil.bytesToHexString(new byte[] { code }));
			return null;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
