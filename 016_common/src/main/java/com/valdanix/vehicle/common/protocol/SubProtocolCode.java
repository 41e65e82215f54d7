package com.valdanix.vehicle.common.protocol;

/**
 * 子协议代码
 */
public interface SubProtocolCode {

    // 吉通讯 重量
    String WEIGHT = "Weight";

    // 地磅称重  既是车载，又是地磅
    String WEIGHT_BOARD = "WeightBoard";

    //手持称重 有GPS，衡器就有GPS，既是便携，又是车载式
    String WEIGHT_HAND = "WeightHand";

    //Rfid
    String RFID = "Rfid";

    //仪一川橙 rfid
    String RFID_YYCZ = "RfidYycz";

    //数采 水电
    String WATER_AND_ELECTRICITY = "WaterAndElectricity";

    //数采 油或水
    String OIL_OR_WATER = "OilOrWater";

    //浪潮（南测）液位传感器
    String LIQUID_NAN_CE = "LiquidNanCe";

    //科龙液位传感器
    String KE_LONG = "KeLong";

    //锐信RFID 协议
    String SOWAY = "Soway";

    //久通 rfid
    String JT_RFID = "JTRfid";
}
