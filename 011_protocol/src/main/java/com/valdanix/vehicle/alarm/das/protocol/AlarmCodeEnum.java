package com.valdanix.vehicle.alarm.das.protocol;

/**
 * 报警编码 定义
 */
public enum  AlarmCodeEnum {
    /**
     * 保留,无效值
     */
    RESERVE,

    /**
     * 疲劳驾驶
     */
    FATIGUE_DRIVING,

    /**
     * 接打电话
     */
    PHONE,

    /**
     * 抽烟
     */
    SMOKING,

    /**
     * 进食
     */
    EATING,

    /**
     * 聊天
     */
    CHATTING,

    /**
     * 目视前方不足
     */
    NOT_LOOKING_AHEAD,

    /**
     * 驾驶时离岗
     */
    OFF_WORK,

    /**
     * 未系安全带
     */
    MISSED_SAFETY_BELT,

    /**
     * 哈欠视频
     */
    YAWN,

    /**
     * 捡拾货物
     */
    PICK_UP_GOODS,

    /**
     * 遮挡摄像
     */
    OCCLUSION_CAMERA,

    /**
     * 不按要求穿着职业装
     */
    NOT_WEARING_WORK_CLOTHES;
}
