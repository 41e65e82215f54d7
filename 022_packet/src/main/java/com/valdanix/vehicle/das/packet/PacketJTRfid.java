/*
 * Splits a received RFID frame into fixed 17-byte tag records and publishes them as hex strings
 * under the RFID business type. unpack reads records from a LittleEndianInputStream while at least
 * one full record remains and keeps the first 14 bytes of each. It then puts the tag list, its
 * count and a receive time into the parameter map. pack sends nothing.
 */
package com.valdanix.vehicle.das.packet;

import com.google.common.collect.Lists;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.common.protocol.util.LittleEndianInputStream;
import com.valdanix.vehicle.common.RfidAcsSourceEnum;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RFID标签报文
 */
public class PacketJTRfid extends AbstractPacket {

  private static final Logger logger = LoggerFactory.getLogger(PacketJTRfid.class);
  /**
   * 帧头 00 00 E2 00 接收数据包解析
   */
  public static final byte[] HEADER = {0x00, 0x00, (byte) 0xE2, 0x00};
  /**
   * 每一RECORD长度为17字节,但是最后3个字节为预留,所以我们只对14个字节内容做解析
   */
  private static final int SIZE = 17;
  /**
   * 标签数量
   */
  private int num;
  /**
   * 标签号
   */
  private List<String> epsIdList = Lists.newArrayList();

  public PacketJTRfid() {
    super("JTRfid");
  }

  @Override
  public byte[] pack() {
    return ByteUtil.EMPTY_BYTE;
  }

  @Override
  public void unpack(byte[] bytes) {
    // acsSource is put before any reading, so it is present even when the stream read fails.
    super.put("acsSource", RfidAcsSourceEnum.RFJTX);

    LittleEndianInputStream is = new LittleEndianInputStream(bytes);
    try {
      // num restarts at zero on each call, but epsIdList is created once per instance and is only
      // appended to.
      num = 0;
      byte[] buf = null;
      logger.info("PacketJTRfid, size = {}",is.available());
      logger.info("PacketJTRfid, bytes = {}",bytes);
      while (is.available() >= SIZE) {
        buf = is.readByteArray(SIZE);
        // 只截取前14个 不修改长度大小
        buf = ArrayUtils.subarray(buf, 0, 14);
        // Each kept 14-byte slice becomes one hex string entry, and num counts the entries added
        // in this call.
        epsIdList.add(ByteUtil.bytesToHexString(buf));
        num++;
      }
    } catch (IOException e) {
      logger.error(e.toString(), e);
    }
    super.put("subProtocolTime", new Date());
    super.put("num", num);
    super.put("epsIdList", epsIdList);
    super.put("businessDataType", BusinessDataEnumUtil.joinType(BusinessDataEnum.VEHICLE_RFID));
  }

}
