/*
 * Decodes a byte array of back-to-back 17-byte RFID card records into a card count and a list of
 * hex card IDs. It stores both in the inherited key-value store, together with a receive time and
 * the RFID business type. Only decoding is implemented; packing yields an empty array.
 */
package com.valdanix.vehicle.das.packet;

import com.google.common.collect.Lists;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.das.common.util.BusinessDataEnumUtil;
import com.valdanix.das.common.util.LittleEndianInputStream;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 集团满意度 RFID
 *
 */
public class PacketJTRfid extends AbstractPacket {
    private static final Logger logger = LoggerFactory.getLogger(PacketJTRfid.class);
    public static final byte[] HEADER = new byte[] {0X00,0X00,-30,0X00};
    /**
     * Record length in bytes: a 14-byte EPC ID followed by 3 bytes that are read and discarded.
     */
    private static final int SIZE = (14 + 3);
    private int num;    //RFID卡数量
    private List<String> epsIdList = Lists.newArrayList();//RFID卡EPCID

    public PacketJTRfid() {
        super("JTRfid");
    }


    @Override
    public byte[] pack() {
        return ByteUtil.EMPTY_BYTE;
    }


    @Override
    public void unpack(byte[] bytes) {
        LittleEndianInputStream is = new LittleEndianInputStream(bytes);
        try {
            num=0;
            byte[] buf = null;
            logger.info("PacketJTRfid, size = {}", is.available());
            logger.info("PacketJTRfid, bytes = {}", bytes);
            // 每条记录 17 字节，前 14 字节为 EPCID
            while (is.available()>=SIZE) {
                buf=is.readByteArray(SIZE);
                buf  = ArrayUtils.subarray(buf,0,14);
                epsIdList.add(ByteUtil.bytesToHexString(buf));
                num++;
            }
        } catch (IOException e) {
            // A read failure is only logged, so the IDs gathered before it are still stored below.
            logger.error(e.toString(), e);
        }
        super.put("subProtocolTime",new Date());
        super.put("num", num);
        super.put("epsIdList",epsIdList);
        super.put("businessDataType", BusinessDataEnumUtil.joinType(new BusinessDataEnum[]{BusinessDataEnum.VEHICLE_RFID}));

    }

}
