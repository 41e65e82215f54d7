/*
 * Decodes one binary vehicle weighing record into named values stored through the inherited put,
 * so unpack must run before those values are read. The bytes are read strictly in order: a serial
 * number, a six-byte timestamp, type and unit bytes, two 16-byte card fields, four status bytes, a
 * total weight, then count pairs of gross and tare weights. Each pair becomes a per-bin map under
 * dataList, stamped with the record time. Packing is left to the parent class.
 */
package com.valdanix.vehicle.das.packet;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketDaTang extends AbstractPacket {
    public PacketDaTang() {
       super("DaTang");
    }

    private final Logger logger = LoggerFactory.getLogger(PacketDaTang.class);

    private long runningNumber = 0;// 流水号
    private Date time = null;// 时间
    private byte type = 0;// 1收运数据上传,2图片数据上传,3车辆称重,4安全检测,5系统自检
    private byte unit = 0;// 1KG2LB

    private String driverCardNo;// 司机卡
    private String userCardNo; // 用户卡

    private byte operationStatus = 0;// 作业状态:0计时未知1开始计时2暂停计时3取消计时
    private byte dustbinType = 0;// 垃圾桶类型:0未知1标准240,2标准360
    private byte comment = 0;// 标识
    private byte count = 0;// 倾倒垃圾桶个数
    private float totalWeight = 0; //倾倒垃圾总重

    private List<Float> weightList = Lists.newArrayList();// 按"毛重|皮重"排序

    public void unpack(byte[] bytes) {
        ByteBuf buffer = Unpooled.wrappedBuffer(bytes);

        // Only this field is little-endian; the later readFloat calls use Netty's default
        // big-endian order.
        runningNumber = buffer.readUnsignedIntLE();

        // 年(2000起)、月、日、时、分、秒各一字节
        byte[] times = new byte[6];
        buffer.readBytes(times);
        logger.debug(":"+ByteUtil.bytesToHexString(times));

        Calendar instance = Calendar.getInstance();
        // Calendar months are zero-based, hence the minus one.
        instance.set((2000+times[0]), times[1]-1,times[2], times[3], times[4], times[5]);
        time = instance.getTime();

        type = buffer.readByte();
        unit = buffer.readByte();

        byte[] readBytes = new byte[16];
        buffer.readBytes(readBytes);
        // Card numbers are kept as the hex text of the raw bytes.
        driverCardNo = ByteUtil.bytesToHexString(readBytes);

        readBytes = new byte[16];
        buffer.readBytes(readBytes);
        userCardNo = ByteUtil.bytesToHexString(readBytes);

        operationStatus = buffer.readByte();
        dustbinType = buffer.readByte();
        comment = buffer.readByte();
        count = buffer.readByte();


        // 单位为LB时换算为KG
        if (unit == 2) {
            // 0.45359 converts pounds to kilograms, so 100 LB becomes about 45.36 KG; the total
            // and every pair value are converted alike.
            totalWeight = buffer.readFloat() * 0.45359F;
            for (int i = 0; i < count; i++){
                weightList.add(buffer.readFloat() * 0.45359F);
                weightList.add(buffer.readFloat() * 0.45359F);
            }
        }else {
            totalWeight = buffer.readFloat();
            for (int i = 0; i < count; i++){
                weightList.add(buffer.readFloat());
                weightList.add(buffer.readFloat());
            }
        }

        int index = 0;
        List<Map<String, Object>> list = Lists.newArrayList();
        Map<String, Object> map = null;
        // Stepping by two pairs entry i as gross and i+1 as tare; with count 3 the list holds six
        // values and yields maps for i = 0, 2 and 4, with subDeviceId values "0", "1" and "2".
        for (int i = 0; i < weightList.size() - 1; i=i+2) {
            map = Maps.newHashMap();
            map.put("subDeviceId", String.valueOf(index++));
            map.put("grossWeight", weightList.get(i));
            map.put("tareWeight", weightList.get(i + 1));
            map.put("subProtocolTime", time.getTime());
            list.add(map);
        }
        super.put("dataList",list);
        super.put("totalWeight",totalWeight);
        super.put("totalCount",count);
        // Marks the stored result as vehicle weight data.
        super.put("businessDataType",BusinessDataEnumUtil.joinType(new BusinessDataEnum[]{BusinessDataEnum.VEHICLE_WEIGHT}));
    }

    @Override
    public byte[] pack() {
        return super.pack();
    }

}
