/*
 * Answers each inbound device message with a reply to the device that sent it, choosing the reply
 * code and body from the message's numeric code. processInboundMsg parses that code from its
 * decimal string, fills a packet object whose parameter map becomes the reply's params, and sends
 * the reply through the injected sender only when a reply code was set. It then hands the same
 * message to ackCsDataOf0x23. That method parses the code again and acts only on code 0x23 with
 * status 0x10. For water-and-electricity data with sub-code 0x01 it sends a second reply that
 * merges several packets' maps.
 */
package com.valdanix.vehicle.das;

import com.google.common.base.Strings;
import com.valdanix.common.util.ByteUtils;
import com.valdanix.das.bean.MsgSender;
import com.valdanix.das.core.InboundMsgProcessor;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.das.packet.BasePacket;
import com.valdanix.vehicle.das.packet.Packet0x00;
import com.valdanix.vehicle.das.packet.Packet0x10;
import com.valdanix.vehicle.das.packet.Packet0x23;
import com.valdanix.vehicle.das.packet.Packet0x35;
import com.valdanix.vehicle.das.packet.Packet0x36;
import com.valdanix.vehicle.das.packet.Packet0x37;
import com.valdanix.vehicle.das.packet.Packet0x38;
import com.valdanix.vehicle.das.packet.Packet0x39;
import com.valdanix.vehicle.das.packet.Packet0x41;
import com.valdanix.vehicle.das.packet.cs.PacketWaterAndElectricity;
import com.valdanix.vehicle.das.packet.cs.PacketWaterAndElectricity0x02;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * 事件处理 MsgProcessor 该处理器必须被Spring加载才有效，所以一定要加@Component
 * InboundMsgProcessor为系统预定义接口
 */
@Component
public class MsgProcessor implements InboundMsgProcessor {
    @Autowired
    ApplicationContext ctx;

    @Autowired
    MsgSender msgSender;

    @Override
    public boolean processInboundMsg(IMsg msg) {
        // Never changed, so processInboundMsg returns true for every message it handles.
        boolean needThrowUp = true;

        // The reply is addressed back to the sending device, using the source device type and id.
        DeviceMsg res = DeviceMsg.newMsgFromCloud();
        res.setTargetDevice(msg.getSourceDeviceType(),
                msg.getSourceDeviceId());
        String msgCodeStr = msg.getMsgCode();
        // The code string is parsed as decimal, so code 0x35 arrives as "53". A string that is not
        // a number throws NumberFormatException before any reply is built.
        short msgCode = Short.valueOf(msgCodeStr);

        BasePacket resBody = null;
        switch (msgCode) {
            case 0:{/*0x0000*/
                res.setMsgCode(getMsgCodeStr((short)0x0000));
                resBody = new Packet0x00();
                resBody.put("status_code", 0x00);
                // This reply carries the server's current time as a Date object, while the 0x23
                // reply puts a millisecond long.
                resBody.put("gps_datetime", new Date());
                break;
            }
            case 0x10: /*0x0010*/
                res.setMsgCode(getMsgCodeStr((short)0x0010));
                resBody = new Packet0x10();
                resBody.put("status_code", 0x01);
                break;
            case 0x23: /*0x0023*/
                // The cast unboxes, so status_code must be stored as a Byte or a
                // ClassCastException is thrown. Any status other than 0x10 leaves the reply code
                // and body unset in this branch.
                byte statusCode = (byte)msg.get("status_code");
                if (0x10 == statusCode) {
                    res.setMsgCode(getMsgCodeStr((short)0x23));
                    resBody = new Packet0x23();
                    resBody.put("status_code", 0x10);
                    Date dateTime = (Date)msg.get("date_time");
                    // A missing date_time throws NullPointerException here.
                    resBody.put("date_time", dateTime.getTime());
                }
                /*
	              status_code: 参数应答ID
                  date_time: 时间
				 */
                break;

            case 0x35: /*0x0035*/
                res.setMsgCode(getMsgCodeStr((short)0x35));
                resBody = new Packet0x35();
                resBody.put("status_code", msg.get("status_code"));
                resBody.put("gps_datetime", msg.get("gps_datetime"));
                break;

            case 0x36: /*0x0036*/
                res.setMsgCode(getMsgCodeStr((short)0x36));
                resBody = new Packet0x36();
                resBody.put("gps_datetime", msg.get("gps_datetime"));
                break;

            case 0x37: /*0x0037*/
                res.setMsgCode(getMsgCodeStr((short)0x37));
                resBody = new Packet0x37();
                resBody.put("status_code", msg.get("status_code"));
                resBody.put("park_type", msg.get("park_type"));
                resBody.put("gps_datetime", msg.get("gps_datetime"));
                break;

            case 0x38: /*0x0038*/
                res.setMsgCode(getMsgCodeStr((short)0x38));
                resBody = new Packet0x38();
                resBody.put("gps_datetime", msg.get("gps_datetime"));
                break;

            case 0x39: /*0x0039*/
                res.setMsgCode(getMsgCodeStr((short)0x39));
                resBody = new Packet0x39();
                resBody.put("status_code", msg.get("status_code"));
                // The handle code is always 0 in this reply; only the status is echoed.
                resBody.put("handle_code", (byte)0x00);
                break;

            case 0x41: /*0x0041*/
                res.setMsgCode(getMsgCodeStr((short)0x41));
                resBody = new Packet0x41();
                resBody.put("status_code", msg.get("status_code"));
                resBody.put("gps_datetime", msg.get("gps_datetime"));
                break;

            default:
                break;
        }

        //消息类型为空字符串，则不回复
        if (!Strings.isNullOrEmpty(res.getMsgCode())) {
            // Codes that reach the default branch build no body, so the params are set only when a
            // packet was created.
            if (resBody != null)res.setParams(resBody.getParamMap());
            msgSender.sendMsg(res);
        }

        //回复0x23的采集数据
        ackCsDataOf0x23(msg);

        return needThrowUp;
    }

    /**
     * Formats the code in decimal, the same form processInboundMsg parses, so 0x23 becomes "35".
     */
    private String getMsgCodeStr(short msgCode) {
        return String.valueOf(msgCode);
    }

    private void ackCsDataOf0x23(IMsg msg) {
        String msgCodeStr = msg.getMsgCode();
        short msgCode = Short.valueOf(msgCodeStr);

        // Runs for every message but returns at once unless the code is 0x23 and the status is
        // 0x10. Such a message can therefore receive two 0x23 replies: the one with status 0x10
        // and this one with status 0.
        if (0x23 != msgCode) return;

        byte statusCode = (byte)msg.get("status_code");
        if (0x10 != statusCode) return;

        DeviceMsg res = DeviceMsg.newMsgFromCloud();
        res.setTargetDevice(msg.getSourceDeviceType(),
                msg.getSourceDeviceId());
        res.setMsgCode(getMsgCodeStr((short)0x23));

        String packetCode = (String) msg.get("data_packet_code");
        //数据包编码回复
        boolean needAck = false;
        // A switch on a null String throws NullPointerException, so data_packet_code must be
        // present. Rfid, Weight and any unknown code send no acknowledgement.
        switch (packetCode) {
            case "WaterAndElectricity":
                needAck = ackCsDataOfWaterAndElectricity(msg, res);
                break;
            case "Rfid":
            case "Weight":
            default:
                needAck = false;
        }

        if (!needAck) return;

        // Copies the interface type, address and baud rate from the inbound bytes into the reply,
        // along with the packet code.
        Packet0x23 packet0x23 = new Packet0x23();
        packet0x23.put("status_code", 0);
        packet0x23.put("date_time", new Date().getTime());
        packet0x23.put("inter_type", ByteUtils.toInt((byte)msg.get("inter_type")));
        packet0x23.put("addr", ByteUtils.toInt((byte)msg.get("addr")));
        packet0x23.put("baud_rate", ByteUtils.toInt((byte)msg.get("baud_rate")));
        packet0x23.put("data_packet_code", packetCode);

        // Added after the water-and-electricity params that were already put into res, so any key
        // both maps share takes this packet's value.
        res.getParams().putAll(packet0x23.getParamMap());

        msgSender.sendMsg(res);
    }

    /**
     * Acknowledges only sub-code 0x01. It puts a 0x02 answer that echoes runNum, plus a header
     * that echoes head with length 5 and code 0x02. It returns whether any params were added.
     */
    private boolean ackCsDataOfWaterAndElectricity(IMsg msg, DeviceMsg res) {
        byte messageCode = (byte)msg.get("msg_code");
        if (messageCode == 0x01){
            PacketWaterAndElectricity0x02 we0x02 = new PacketWaterAndElectricity0x02();
            we0x02.put("runNum", msg.get("runNum"));
            res.getParams().putAll(we0x02.getParamMap());

            //cs头body部分
            PacketWaterAndElectricity we = new PacketWaterAndElectricity();
            we.put("head", msg.get("head"));
            we.put("msg_length", 5);
            we.put("msg_code", 0x02);
            res.getParams().putAll(we.getParamMap());

            return true;
        }
        return false;
    }
}
