/*
 * Parses a comma-separated ASCII liquid-level reading into the packet's parameter map, and only
 * handles incoming data. unpack splits the text and uses the sixth field to choose the ultrasound
 * or analog layout. The helper for that layout records a receive timestamp, the measurement type
 * and four numeric fields. The business data type is then tagged whatever layout was chosen.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.das.common.util.BusinessDataEnumUtil;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 模式和协议内容：<br>
 * 模拟量测量模式： V,液位,活塞温度,活塞采集次数,活塞采集时间@<CR><br>
 * 超声波测量模式：V,最大液位,当前温度,状态标志,活塞平均值,活塞采集时间@<CR>
 */
public class PacketOilOrWater extends AbstractPacket {

    private static final Logger logger = LoggerFactory.getLogger(PacketOilOrWater.class);

    public static final byte[] HEADER = new byte[] { 0x56, 0x54 }; // VT
    private static final String TYPE_PREFIX_ULTRASOUND = "1"; // 超声波
    private static final String TYPE_PREFIX_ANALOG = "0"; // 模拟量

    public PacketOilOrWater() {
        super("OilOrWater");
    }

    /**
     * 从字节数组中解析出包的内容，将每段内容放入paramMap中
     * @param bytes 要解析的字节数组
     */
    @Override
    public void unpack(byte[] bytes) {
        String string = ByteUtil.getAsciiString(bytes);
        String[] arr = string.split(",");
        // With fewer than six fields there is no type marker, so the analog layout is assumed; a
        // five-field text such as "V,12,25,3,40" takes the analog branch.
        String type = arr.length > 5 ? arr[5] : TYPE_PREFIX_ANALOG;
        if (type.startsWith(TYPE_PREFIX_ULTRASOUND)) {
            // 超声波测量模式：V,最大液位,当前温度,状态标志,活塞平均值,活塞采集时间@
            unpackOfUltrasound(arr);
        } else if (type.startsWith(TYPE_PREFIX_ANALOG)) {
            // 模拟量测量模式： V,液位,活塞温度,活塞采集次数,活塞采集时间@
            unpackOfAnalog(arr);
        } else {
            // An unrecognised marker leaves the map with only the business data type added below.
            logger.warn("unsupported type [{}]", type);
        }
        // 业务数据类型
        put("businessDataType",
                BusinessDataEnumUtil.joinType(new BusinessDataEnum[] { BusinessDataEnum.VEHICLE_OIL_WATER }));
    }

    /**
     * Fields 1 to 4 must exist and parse, or the NumberFormatException or
     * ArrayIndexOutOfBoundsException leaves unpack uncaught. The raw level is divided by 10, so
     * "1234" is stored as 123.4.
     */
    private void unpackOfUltrasound(String[] arr) {
        // 活塞采集时间
        put("subProtocolTime", new Date());
        // 测量类型
        put("measureType", TYPE_PREFIX_ULTRASOUND);
        // 液位高度
        put("actualVal", Float.parseFloat(arr[1]) / 10);
        // Only the ultrasound branch records a unit; analog readings carry none.
        put("remainUnit", "mm"); // mm
        // 温度值
        put("temperature", Float.parseFloat(arr[2]));
        // 活塞采集次数
        put("count", Integer.parseInt(arr[3]));
        put("tempVal", Float.parseFloat(arr[4])); // 活塞平均值
    }

    /**
     * Needs the same four fields as the ultrasound helper, but the level is stored unscaled.
     */
    private void unpackOfAnalog(String[] arr) {
        // 活塞采集时间
        put("subProtocolTime", new Date());
        // 测量类型
        put("measureType", TYPE_PREFIX_ANALOG);
        // 液位
        put("actualVal", Float.parseFloat(arr[1]));
        // 温度值
        put("temperature", Float.parseFloat(arr[2]));
        // 活塞采集次数
        put("count", Integer.parseInt(arr[3]));
        put("tempVal", Float.parseFloat(arr[4])); // 活塞平均值
    }

    @Override
    public byte[] pack() {
        // Packing is not supported; callers always get the shared empty array.
        return ByteUtil.EMPTY_BYTE;
    }
}
