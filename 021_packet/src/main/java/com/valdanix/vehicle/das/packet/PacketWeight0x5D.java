/*
 * Decodes a raw weighing-sensor upload: a six-byte BCD time, then as many 4-byte floats as fit.
 * The floats go into a list under "sensorData", and the result is tagged as sensor-data business
 * type.
 */
package com.valdanix.vehicle.das.packet;

import com.google.common.collect.Lists;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.DateUtil;
import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.das.common.util.BusinessDataEnumUtil;
import com.valdanix.das.common.util.LittleEndianInputStream;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 主动上传一次称重传感器原始数据
 */
public class PacketWeight0x5D extends AbstractPacket {

    private static final Logger logger = LoggerFactory.getLogger(PacketWeight0x5D.class);

    public PacketWeight0x5D() {
        super("Weight0x5D");
    }

    @Override
    public void unpack(byte[] bytes) {
        LittleEndianInputStream is = new LittleEndianInputStream(bytes);
        List<Float> dataList = Lists.newArrayList();
        //控制信息解析
        try {
            // 时间解析 yyMMddHHmmss 至秒
            byte[] tmpBytes = is.readByteArray(6);
            String tmpString = ByteUtil.bytesToHexString(tmpBytes);
            Date time = DateUtil.parse(tmpString, "yyMMddHHmmss");
            put("subProtocolTime", time);

            // 传感器数据
            while (is.available() >= 4 ) {
                Float data = is.readFloat();
                dataList.add(data);
            }
            // The list is stored even when empty.
            super.put("sensorData", dataList);
            // 业务数据类型
            put("businessDataType",
                    BusinessDataEnumUtil.joinType(new BusinessDataEnum[] { BusinessDataEnum.VEHICLE_WEIGHT_HZ_SENSOR_DATA }));
        } catch (Exception e) {
            // A failure while reading the time skips both the sensor list and the business type.
            logger.error(e.toString(), e);
        }

    }
}
