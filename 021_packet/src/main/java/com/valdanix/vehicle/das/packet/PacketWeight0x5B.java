/*
 * Builds the request body for the calibration-parameter query, which is just the current time as
 * six BCD bytes, two digits per byte.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.das.common.util.LittleEndianOutputStream;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 车载终端 称重子协议 0x5B：标定参数获取指令
 */
public class PacketWeight0x5B extends AbstractPacket {
    private static final Logger logger = LoggerFactory.getLogger(PacketWeight0x5B.class);

    public PacketWeight0x5B() {
        super("Weight0x5B");
    }

    @Override
    public byte[] pack() {
        LittleEndianOutputStream os = new LittleEndianOutputStream(2);
        try{
            // The time is taken when pack runs, not from the parameter map.
            String timeStr = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
            os.write(ByteUtil.hexStringToBytes(timeStr));
        } catch (IOException e) {
            // On failure the returned array holds whatever was written, possibly nothing.
            logger.error(e.toString(), e);
        }
        return os.toByteArray();
    }
}
