/*
 * Gathers the keys and codes for the property-terminal protocol in one interface. It holds string
 * map keys for message fields and four-character hex command codes, such as the 8020 parameter
 * setting with its sub-parameters 0209, 0218, 0219 and 020A. It also holds reply results 0 to 2
 * and byte lengths for three of those sub-parameters. Every field is implicitly public, static and
 * final, so callers read them without an instance.
 */
package com.valdanix.vehicle.common.protocol;

/**
 * V3协议-杭州物业对应的消息参数
 *
 */
public interface MsgParamsHzwye {
    /**
     * 物业设备类型
     */

    String DEVICE_TYPE_HZ808 = "HZ808";
    /**
     * Second value under the same device-type heading; it differs from HZ808 only in its text.
     */
    String DEVICE_TYPE_HZWYE = "HZWYE";

    /***
     *常量【基站】
     *描述：基站
     */
    String BASE_STATION = "baseStation";

    /***
     *常量【WIFI】
     *描述：WiFi
     */
    String WIFI = "wifi";


    /**
     * 透传接口ID
     */
    Integer INTERFACE_ID = 230;

    /**
     * 透传内容
     */
    String TRANSPARENT_TRANSMISSION_CONTENT = "FF";

    /**
     * 命令缓存
     */
    String CACHE_INSTRUCTION = "cacheInstruction";
    /**
     * Ends in a colon, so it works as a key prefix with an identifier appended, unlike the bare
     * name above.
     */
    String CACHE_INSTRUCTION_DOWN = "cacheInstruction:down:";

    /**
     * 杭州物业-透传-指令代码
     */
    String COMMAND_ID = "commandId";

    /**
     * 平台下发-杭州物业-透传-参数设置
     */
    String PARAMETER_SETTINGS = "8020";

    /*
     *平台下发-杭州物业-透传-位置信息汇报
     */
    String POSITION_AND_TIME = "8021";

    /**
     * 0209---间断信息补发功能参数设置
     */
    String PARAMETER_SETTINGS_0209 = "0209";

    /**
     * 0218---中心地址设置
     */
    String PARAMETER_SETTINGS_0218 = "0218";

    /**
     * 0219---FM定位上报间隔和模式设置
     */
    String PARAMETER_SETTINGS_0219 = "0219";

    /**
     * 020A---文本信息下发设置
     */
    String PARAMETER_SETTINGS_020A = "020A";

    /**
     * 间断信息补发功能
     */
    String ENABLE_INTERVAL = "enableInterval";
    /**
     * Each setting below comes as a pair: an enable key for the switch and a key for its value.
     */
    String INTERVAL = "interval";

    /**
     * 补发定位模式
     */
    String ENABLE_POSITION_MODE = "enablePositionMode";
    /**
     * Pairs with ENABLE_POSITION_MODE, as INTERVAL pairs with ENABLE_INTERVAL.
     */
    String POSITION_MODE = "positionMode";

    /**
     * 补发上课时间
     */
    String ENABLE_SCHOOL_HOURS = "enableSchoolTime";
    /**
     * The map key is the string value schoolTime, not the constant's name.
     */
    String SCHOOL_HOURS = "schoolTime";

    /**
     * 补发间隔固定时间
     */
    String ENABLE_FIXED_TIME = "enableFixedTime";
    /**
     * Value key for the fixed-time setting enabled by ENABLE_FIXED_TIME.
     */
    String FIXED_TIME = "fixedTime";

    /**
     * 控制命令
     */
    String CONTROL_TNSTRUCTION = "controlInstruction";
    /**
     * Holds the length of the content stored under CONTROL_TNSTRUCTION.
     */
    String CONTROL_TNSTRUCTION_LENGTH = "controlInstructionLength";

    /**
     * 参数总数
     */
    Integer PARAM_NUM = 0x01;

    /**
     * 0209--参数长度
     */
    Integer PARAM_LENGTH_0209 = 0x04;

    /**
     * 0218--参数长度
     */
    Integer PARAM_LENGTH_0218 = 0x0c;

    /**
     * 0219--参数长度
     */
    Integer PARAM_LENGTH_0219 = 0x0b;

    /**
     * 第几个回复
     */
    String REPLY_NUM = "replyNum";

    /**
     * 应答ID
     */
    String REPLY_ID = "replyId";

    /**
     * 应答结果
     */
    String REPLY_RESULT = "replyResult";

    /**
     * 0--成功/确认
     */
    Integer REPLY_0 = 0x00;

    /**
     * 1--失败
     */
    Integer REPLY_1 = 0x01;

    /**
     * 2--消息有误
     */
    Integer REPLY_2 = 0x02;

    /**
     * 终端通用应答
     */
    String UPSTREAM_GENERAL_REPLY = "0001";

    /**
     * 设备位置和时间申请
     */
    String UPSTREAM_LOCATION_AND_TIME_APPLICATION = "0002";

    /**
     * 平台通用应答
     */
    String DOWNSTREAM_GENERAL_REPLY = "8001";

    /**
     * wifi缓存前缀
     */
    String WIFI_CACHE_PREFIX = "w:";
}
