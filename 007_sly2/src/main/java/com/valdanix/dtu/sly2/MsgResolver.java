/*
 * Connects the framework's message resolver to FrameCodec: bufToMsg decodes a frame into IMsg
 * objects, and msgToBuf encodes outbound messages. Decoding loads a packet class by reflection,
 * named from the function code. It unpacks the payload into a parameter map and wraps that map in
 * messages sent from the device to the cloud. A login also produces a connection message and a
 * device-info message. The device code comes from the login payload for "LG" and from the channel
 * for every other code.
 */
package com.valdanix.dtu.sly2;

import com.google.common.collect.Lists;
import com.valdanix.das.DasConfig;
import com.valdanix.das.NettyUtil;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.DeviceInfoMsg;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.DeviceGuid;
import com.valdanix.das.simple.ISimpleMsgResolver;
import com.valdanix.dtu.sly2.packet.Packet0xDA;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MsgResolver extends FrameCodec implements ISimpleMsgResolver {
	private static final Logger LOGGER = LoggerFactory.getLogger(MsgResolver.class);
	@Autowired
	private DasConfig dasConfig;

	@Override
	public List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer buf) {
		List<IMsg> list = null;
		// A decode failure is logged and yields null instead of an exception, unlike msgToBuf,
		// which rethrows.
		try {
			list = decode(ctx, buf);
		} catch (Exception e) {
			LOGGER.error(e.toString());
		}
		return list;
	}

	@Override
	public ByteBuffer msgToBuf(IMsg msg) {
		ByteBuffer byteBuffer = null;
		try {
			byteBuffer = encode(msg);
		} catch (Exception e) {
			LOGGER.error(e.toString());
			throw e;
		}
		return byteBuffer;
	}

	@Override
	protected List<IMsg> onDecodeMsg(ChannelHandlerContext ctx, MsgWrap wrap) {
		List<IMsg> msgList = Lists.newArrayList();
		String msgCode = wrap.getFunCode();
		byte[] data = wrap.getData();
		AbstractPacket bPacket = unPackByMsgCode(msgCode, data);

		// An unknown function code or a failed instantiation gives an empty list, not null.
		if (bPacket == null)
			return msgList;

		Map<String, Object> paramMap = bPacket.getParamMap();
		String deviceCode = null;

		if (msgCode.equalsIgnoreCase("LG")) {
			deviceCode = (String) paramMap.get("deviceCode");
		} else {
			deviceCode = NettyUtil.getClientId(ctx.channel());
		}

		// A login adds its messages in this order: connection, device message, device info. A
		// function code outside these three cases adds nothing.
		switch (msgCode) {
		case "LG":
			addDeviceConnectionMsg(ctx, deviceCode, msgList);

			addDeviceMsg(msgList, deviceCode, msgCode, paramMap, null);
			addDeciveInfoMsg(msgList, deviceCode, msgCode, paramMap, null);
			break;
		case "HB":
			addDeviceMsg(msgList, deviceCode, msgCode, paramMap, null);
			break;
		case "DA":
			addDeviceMsg(msgList, deviceCode, msgCode, paramMap, BusinessDataEnum.SLY_DATA);
			break;
		}
		return msgList;
	}

	private void addDeviceMsg(List<IMsg> msgList, String deviceCode, String msgCode, Map<String, Object> paramMap,
			BusinessDataEnum dataEnum) {
		// 组装消息
		DeviceMsg dMsg = new DeviceMsg();
		dMsg.setMsgCode(msgCode);
		dMsg.setParams(paramMap);
		// "DTSLY" is the source device type on every message built in this class.
		dMsg.setSourceDevice("DTSLY", deviceCode);
		dMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		if (dataEnum != null) {
			dMsg.setTag(dataEnum.name());
		}
		msgList.add(dMsg);
	}

	public void addDeciveInfoMsg(List<IMsg> msgList, String deviceCode, String msgCode, Map<String, Object> paramMap,
			BusinessDataEnum dataEnum) {
		DeviceInfoMsg diMsg = new DeviceInfoMsg();
		diMsg.setMsgCode(msgCode);
		diMsg.setParams(paramMap);
		// The device-info version is fixed at 1.
		diMsg.setVersion(1);
		diMsg.setSourceDevice("DTSLY", deviceCode);
		diMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		if (dataEnum != null) {
			diMsg.setTag(dataEnum.name());
		}
		msgList.add(diMsg);
	}

	private void addDeviceConnectionMsg(ChannelHandlerContext ctx, String deviceCode, List<IMsg> msgList) {
		DeviceConnectionMsg dcMsg = new DeviceConnectionMsg();
		dcMsg.setSourceDevice("DTSLY", deviceCode);
		dcMsg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
		dcMsg.setConnected(true);
		// The connection message records this node's id and the remote IP of the channel the login
		// arrived on.
		dcMsg.setDasNodeId(dasConfig.getDasNodeId());
		dcMsg.setTerminalIp(NettyUtil.getChannelRemoteIP(ctx.channel()));
		msgList.add(dcMsg);
	}

	private AbstractPacket unPackByMsgCode(String msgCode, byte[] bytes) {
		// 根据不同的功能码获取不同的协议对象
		AbstractPacket bPacket = getPacketInstance(msgCode);

		if (bPacket == null) {
			LOGGER.error("packet instance is null");
			return null;
		}

		// 解析数据
		bPacket.unpack(bytes);

		return bPacket;
	}

	private AbstractPacket getPacketInstance(String msgCode) {
		AbstractPacket bPacket = null;

		// 包名
		String packageName = Packet0xDA.class.getPackage().getName();
		// 类名(包名+功能码)
		String className = packageName + ".Packet0x" + msgCode;
		try {
			Class<?> cls = Class.forName(className);
			// This needs a public no-argument constructor. Any failure, including a missing class,
			// is logged and leaves bPacket null.
			bPacket = (AbstractPacket) cls.newInstance();
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return bPacket;
	}
}
