/*
 * Frames weighing-protocol messages as header, one-byte sub-protocol code, sub-protocol body and a
 * trailing 16-bit CRC over every byte before it. In both directions the body is handled by a class
 * named "PacketWeight0x" plus the code's hex string, loaded by reflection from this package. pack
 * hands this packet's parameter map to that child before asking it for body bytes. unpack checks
 * the CRC first, then merges the child's decoded keys into this map. The fields hold the values
 * seen by the most recent call.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.das.common.util.LittleEndianInputStream;
import com.valdanix.das.common.util.LittleEndianOutputStream;
import com.valdanix.vehicle.das.util.WeightCrc;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 称重协议包
 *
 */
public class PacketWeight extends AbstractPacket {

    private static final Logger logger = LoggerFactory.getLogger(PacketWeight.class);

    public static final byte[] HEADER = new byte[] { (byte) 0xAA, 0x55, (byte ) 0xA5 };

    private byte[] head;
    private byte messageLength; // ignore
    private String messageCode;  // 子协议
    private byte[] messageBody;  // 子协议内容
    private int crc; // CRC 校验
    /** 是否通过CRC校验 */
    private boolean passCrcCheck = false;

    /** 子协议对象 */
    private AbstractPacket packet;

    public PacketWeight() {
        super("Weight");
    }

    @Override
    public byte[] pack() {
        LittleEndianOutputStream os = new LittleEndianOutputStream(4);
        try {
            // "head" must be a hex string in the map; its decoded length is used again for the CRC
            // range.
            head = ByteUtil.hexStringToBytes((String) get("head"));
            os.write(head);

            messageCode = (String) get("msg_code");
            os.write(ByteUtil.hexStringToBytes(messageCode));
            //根据messageCode反射子对象
            String packageName = PacketWeight.class.getPackage().getName();
            // A code of "5A" resolves to PacketWeight0x5A, so the string must match the class-name
            // suffix exactly, including letter case.
            String className = packageName +".PacketWeight0x" + messageCode;
            packet = (AbstractPacket)Class.forName(className).newInstance();
            // The child reads its inputs, such as the calibration floats, from this same map.
            packet.setParamMap(super.getParamMap());
            //反射子对象打包方法
            messageBody =  packet.pack();

            os.write(messageBody);

            // 4 = header(3) + messageCode(1) + CRC(2)
            // crc
            // 从head到body
            byte[] cc = os.toByteArray();;
            // The CRC range is everything written so far. For example, a 3-byte header, 1 code
            // byte and 22 body bytes give a CRC over 26 bytes.
            crc =  WeightCrc.getCRC16(cc, 0, head.length + 1 + messageBody.length);
            os.writeShort(crc);
        } catch (Exception e) {
            // Any failure is only logged, and the bytes written before it are still returned.
            logger.error(e.toString(), e);
        }
        return os.toByteArray();
    }

    @Override
    public void unpack(byte[] bytes) {
        LittleEndianInputStream is = new LittleEndianInputStream(bytes);
        try {
            head = is.readByteArray(3);
            put("head", ByteUtil.bytesToHexString(head));
            // The class lookup below depends on this hex string.
            messageCode = ByteUtil.bytesToHexString(new byte[] { is.readByte() });
            put("msg_code", messageCode);
            // 去掉包头和子协议检验后，剩余就是主体
            messageBody = is.readByteArray(bytes.length - 3 - 1 - 2);
            put("msg_body", messageBody);
            crc = is.readUnsignedShort();
            put("crc", crc);

            // CRC 校验：从head到body
            passCrcCheck = (WeightCrc.getCRC16(bytes, 0, bytes.length - 2) & 0xFFFF) == crc;
            put("passCrcCheck", passCrcCheck);
        } catch (IOException e) {
            logger.error(e.toString(), e);
        }
        // Without a passing CRC no sub-protocol decoding happens, and the map keeps only the frame
        // fields.
        if (!passCrcCheck) {
            logger.warn("crc check failed, msg_code [{}]", messageCode);
            return;
        }
        //根据msg_code 反射 PacketWeight0x[msg_code]对象即子协议对象
        String packageName = PacketWeight.class.getPackage().getName();
        String className = packageName +".PacketWeight0x" + messageCode;
        try {
            // An unknown code ends in ClassNotFoundException, which is logged; the frame fields
            // stay in the map.
            packet = (AbstractPacket)Class.forName(className).newInstance();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return;
        }
        //子协议解析结果合并到主协议表格中
        packet.unpack(messageBody);
        // Child keys with the same name overwrite the frame keys here.
        super.getParamMap().putAll(packet.getParamMap());
    }

}
