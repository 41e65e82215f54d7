/*
 * Parses one fixed-width string of digits holding fog cannon oil readings, scales the values and
 * stores them through the inherited put, tagged as vehicle oil and water business data.
 */
package com.valdanix.vehicle.das.packet.nc;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.util.BusinessDataEnumUtil;
import com.valdanix.vehicle.das.packet.PacketLiquidNanCe;

import java.util.Date;

/**
 * 雾炮机油量1
 */
public class PacketE extends PacketLiquidNanCe {

    @Override
    protected void unpack0(String content) {
        // 01~05 5 实际油量（油量百分比）（00000～10000）
        Integer actualVal = Integer.valueOf(content.substring(0, 5));
        // 06~09 4 油高
        Integer oilHeight = Integer.valueOf(content.substring(5, 9));
        // 10~15 6 油量
        Integer oilVal = Integer.valueOf(content.substring(9, 15));
        // 16 1、17~19 3 读取但不使用
        content.substring(15, 16);
        // These discarded reads still require content to be at least 19 characters, or substring
        // throws before anything is stored.
        content.substring(16, 19);
        // Stamped with the local parse time, not a time taken from the packet.
        super.put("subProtocolTime", new Date());
        // Scales the five digits to a fraction, e.g. "08500" gives 8500 / 10000 = 0.85.
        super.put("actualVal", actualVal / 10000f);
        super.put("remainUnit", "倍数");
        super.put("oilHeight", oilHeight);
        // Six digits in hundredths, e.g. "012345" gives 123.45.
        super.put("oilVal", oilVal * 0.01D);

        super.put("businessDataType", BusinessDataEnumUtil.joinType(BusinessDataEnum.VEHICLE_OIL_WATER));
    }
}
