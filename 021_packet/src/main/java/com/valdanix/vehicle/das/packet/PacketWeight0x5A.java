/*
 * Handles the calibration-parameter sub-protocol in both directions. pack writes a time followed
 * by four calibration floats taken from the parameter map. unpack reads a reply holding a time,
 * weight totals and the same four floats, and stores each under the key pack would read. The
 * fields mirror the last values packed or unpacked.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.DateUtil;
import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.das.common.util.BusinessDataEnumUtil;
import com.valdanix.das.common.util.LittleEndianInputStream;
import com.valdanix.das.common.util.LittleEndianOutputStream;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 车载终端 称重子协议 0x5A：标定参数下载
 *
 */
public class PacketWeight0x5A extends AbstractPacket {

    private static final Logger logger = LoggerFactory.getLogger(PacketWeight0x5A.class);

    // 协议参数部分字段
    private Date time;
    private short grossWeight; //毛重
    private short tareWeight; //皮重
    private short netWeight; //净重
    private int totalWeight; //称重累计
    private short totalCount; //称重次数
    private float upSlope; //上升斜率
    private float upIntercept; //上升截距
    private float downSlope; //下降斜率
    private float downIntercept; //下降截距

    public PacketWeight0x5A() {
        super("Weight0x5A");
    }

    @Override
    public byte[] pack() {
        LittleEndianOutputStream os = new LittleEndianOutputStream(2);
        try {
            time = (Date) get("subProtocolTime");
            // Twelve time digits are read as hex, so each pair becomes one byte; digits 12 and 34
            // become bytes 0x12 and 0x34.
            String timeStr = new SimpleDateFormat("yyMMddHHmmss").format(time);
            os.write(ByteUtil.hexStringToBytes(timeStr));

            // Each value must be a Float in the map. A missing key unboxes null, and the resulting
            // NullPointerException is caught below, leaving only the bytes written so far.
            upSlope = (Float)get("upSlope");
            os.write(ByteUtil.getBytes(upSlope));

            upIntercept = (Float)get("upIntercept");
            os.write(ByteUtil.getBytes(upIntercept));

            downSlope = (Float)get("downSlope");
            os.write(ByteUtil.getBytes(downSlope));

            downIntercept = (Float)get("downIntercept");
            os.write(ByteUtil.getBytes(downIntercept));
        } catch (Exception e) {
            // A partial body is returned after any failure, and the caller still frames it.
            logger.error(e.toString(), e);
        }
        return os.toByteArray();
    }

    @Override
    public void unpack(byte[] bytes) {
        // Expected layout: 6 time bytes, three 2-byte weights, a 4-byte total, a 2-byte count,
        // then four 4-byte floats, 34 bytes in all.
        LittleEndianInputStream is = new LittleEndianInputStream(bytes);
        //控制信息解析
        try {
            // 时间解析 yyMMddHHmmss 至秒
            byte[] tmpBytes = is.readByteArray(6);
            String tmpString = ByteUtil.bytesToHexString(tmpBytes);
            // The hex string of the BCD bytes yields the twelve digits the pattern expects.
            time = DateUtil.parse(tmpString, "yyMMddHHmmss");
            put("subProtocolTime", time);

            // 毛重
            grossWeight = is.readShort();
            put("grossWeight", grossWeight);
            // 皮重
            tareWeight = is.readShort();
            put("tareWeight", tareWeight);
            // 净重
            netWeight = is.readShort();
            put("netWeight", netWeight);
            // 称重累计
            totalWeight = is.readInt();
            put("totalWeight", totalWeight);
            // 称重次数
            totalCount = is.readShort();
            put("totalCount", totalCount);

            // 上升斜率
            upSlope = is.readFloat();
            put("upSlope",upSlope);
            // 上升截距
            upIntercept = is.readFloat();
            put("upIntercept",upIntercept);
            // 下降斜率
            downSlope = is.readFloat();
            put("downSlope",downSlope);
            // 下降截距
            downIntercept = is.readFloat();
            put("downIntercept",downIntercept);

            // 业务数据类型
            put("businessDataType",
                    BusinessDataEnumUtil.joinType(new BusinessDataEnum[] { BusinessDataEnum.VEHICLE_WEIGHT }));
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }

}
