/*
 * Parses a space-separated ASCII weighing record whose first byte is '$', storing head, car id,
 * gross weight and a receive timestamp. pack returns an empty array.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.das.common.util.BusinessDataEnumUtil;
import com.valdanix.das.common.util.LittleEndianInputStream;

import java.io.IOException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketWeightHand extends AbstractPacket {

    private static final Logger logger = LoggerFactory.getLogger(PacketWeightHand.class);
    public static final byte[] HEADER = new byte[] { 0x24 }; // $

    private String head;
    private String carId;
    private double grossWeight;

    
    public PacketWeightHand(){
        super("WeightHand");
    }

    @Override
    public byte[] pack() {
        return ByteUtil.EMPTY_BYTE;
    }

    @Override
    public void unpack(byte[] bytes) {
        LittleEndianInputStream is = new LittleEndianInputStream(bytes);
        try {
            // The final byte is treated as a terminator and dropped; the remaining text "$ A1
            // 15.5" splits into head "$", car id "A1" and weight 15.5.
            byte[] byteArray = is.readByteArray(is.available()-1); //去掉最后一个字节
            String string = ByteUtil.getAsciiString(byteArray);
            // Splitting on single spaces means two spaces in a row create an empty field that
            // shifts the later indexes.
            String[] arr = string.split(" ");
            put("subProtocolTime", new Date());
            head = arr[0];
            put("head",head);
            carId = arr[1];
            String grossWeightStr = arr[2];
            // Only IOException is caught, so a bad number or a missing field leaves unpack with
            // the timestamp and head already put.
            grossWeight = Double.parseDouble(grossWeightStr);
            put("grossWeight", grossWeight);
            put("carId", carId);
            // The business type is set only after all three fields have parsed.
            super.put("businessDataType",
                    BusinessDataEnumUtil.joinType(new BusinessDataEnum[] { BusinessDataEnum.VEHICLE_WEIGHT }));
        } catch (IOException e) {
            logger.error(e.toString(), e);
        }
    }
}
