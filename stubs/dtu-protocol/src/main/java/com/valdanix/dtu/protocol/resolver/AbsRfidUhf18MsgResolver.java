/*
 * Stand-in for the maker's DTU protocol library: turns the frames of AbsDtuRfidUhf18Decoder into
 * device messages of getDeviceType(). The registration packet (the device code) becomes a
 * connected DeviceConnectionMsg, which logs the device in on its channel; each reader frame
 * becomes a VEHICLE_RFID message whose epsIdList holds the tag ids (16 bytes of each record, in
 * hex), with the parameters 083's HTTP RFID intake also gives. Nothing goes down to the reader.
 */
package com.valdanix.dtu.protocol.resolver;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.das.DasConfig;
import com.valdanix.das.NettyUtil;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.msg.DeviceConnectionMsg;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.DeviceGuid;
import com.valdanix.das.simple.ISimpleMsgResolver;
import com.valdanix.dtu.protocol.decoder.AbsDtuRfidUhf18Decoder;

import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbsRfidUhf18MsgResolver implements ISimpleMsgResolver {

    private static final int HEADER_LENGTH = AbsDtuRfidUhf18Decoder.HEADER.length;
    private static final int RECORD_LENGTH = AbsDtuRfidUhf18Decoder.RECORD_LENGTH;
    private static final int ID_LENGTH = 16;

    @Autowired
    private DasConfig dasConfig;

    protected abstract String getDeviceType();

    @Override
    public List<IMsg> bufToMsg(ChannelHandlerContext ctx, ByteBuffer buf) {
        byte[] bytes = new byte[buf.remaining()];
        buf.get(bytes);
        if (!Arrays.equals(Arrays.copyOf(bytes, HEADER_LENGTH), AbsDtuRfidUhf18Decoder.HEADER)) {
            DeviceConnectionMsg msg = new DeviceConnectionMsg();
            msg.setSourceDevice(getDeviceType(), new String(bytes, StandardCharsets.US_ASCII).trim());
            msg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
            msg.setConnected(true);
            msg.setDasNodeId(dasConfig.getDasNodeId());
            msg.setTerminalIp(NettyUtil.getChannelRemoteIP(ctx.channel()));
            return Collections.singletonList(msg);
        }
        List<String> epsIdList = new ArrayList<>();
        for (int i = HEADER_LENGTH; i + RECORD_LENGTH <= bytes.length; i += RECORD_LENGTH) {
            epsIdList.add(ByteUtil.bytesToHexString(Arrays.copyOfRange(bytes, i, i + ID_LENGTH)));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("acsSource", "UHF18");
        params.put("subProtocolTime", System.currentTimeMillis());
        params.put("num", epsIdList.size());
        params.put("epsIdList", epsIdList);
        params.put("businessDataType", BusinessDataEnumUtil.joinType(BusinessDataEnum.VEHICLE_RFID));
        DeviceMsg msg = DeviceMsg.newMsgToCloud("999");
        msg.setSourceDevice(getDeviceType(), NettyUtil.getClientId(ctx.channel()));
        msg.setTargetDevice(DeviceGuid.getCloudType(), DeviceGuid.getCloudNum());
        msg.setParams(params);
        msg.setTag(params.get("businessDataType"));
        return Collections.singletonList(msg);
    }

    @Override
    public ByteBuffer msgToBuf(IMsg msg) {
        return null;
    }
}
