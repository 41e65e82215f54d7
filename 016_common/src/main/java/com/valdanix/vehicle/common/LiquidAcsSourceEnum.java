package com.valdanix.vehicle.common;

/**
 * Constant names act as values through name() and valueOf(), so renaming one changes what they
 * match.
 */
public enum LiquidAcsSourceEnum {

    // 测量类型 ： 浮动式排量 || 超声式排量
    SOWAY,

    //OBD燃油液位
    //OBD_KELONG/OBD_KELONG_透传  ：  测量类型 ： 电容式

    OBD_FUEL_GAUGE, OBD_KELONG, OBD_KELONG_TRANSPARENT,
    /**
     * 福从设备开发的子协议
     * FU_CONG_TRANSPARENT：透传
     */
    FU_CONG, FU_CONG_TRANSPARENT,

    /**
     * 常润设备开发的子协议
     * CHANG_RUN_TRANSPARENT：透传
     */
    CHANG_RUN, CHANG_RUN_TRANSPARENT,

    /**
     * 久通透传
     */
    JIU_TONG, JIU_TONG_TRANSPARENT, NAN_CE_TRANSPARENT
}
