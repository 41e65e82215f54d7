package com.valdanix.vehicle.common.protocol;

/**
 * 液位传感器 Sensor Type: Liquid
 */
public interface MsgParamsLiquid {

    String ACS_SOURCE = "acsSource";
    String CHANNEL_ID = "channelId";
    /**
     * This is the same string as the date-time key in the RFID and sub-protocol parameter sets, so
     * all three name one key.
     */
    String ATTR_DATE_TIME = "subProtocolTime";

    String MEASURE_TYPE = "measureType";
    String USED_VAL = "usedVal"; // 使用量
    String USED_UNIT = "usedUnit"; // 使用量 — 单位
    String REMAIN_VAL = "remainVal"; // 剩余量（单位）
    String REMAIN_UNIT = "remainUnit"; // 剩余量（单位）- 单位
    String TEMPERATURE = "temperature"; // 温度
    String COUNT = "count"; // 测量次数（= 0, 不测量; != 0, 测量）

    String TEMP_VAL = "tempVal";     //暂存值
    String TEMP_VAL_UNIT = "tempValUnit"; //暂存值单位
    String IS_NEW_VALUE = "isNewValue";
}
