/*
 * Defines the two-character message codes of the terminal protocol as string constants, grouped by
 * feature: common terminal messages, intercom, ACC dispatch and remote upgrade. Because they sit
 * in an interface, every field is implicitly public, static and final, and any implementing class
 * can use them by simple name.
 */
package com.valdanix.ytj.common.protocol;

public interface YtjMsgCode {

    // ////////////////////////////////////////////////////////////////////
    // 公共部分
    public static final String MSG_LOGIN = "00"; // 终端登录
    /**
     * Codes are strings that keep their leading digit, so "00" and "0" are different values and
     * comparison must use equals. All twenty codes here are distinct, so a new code must not reuse
     * any of them.
     */
    public static final String MSG_KEEP = "10"; // 终端保活
    public static final String MSG_IP_PORT = "11"; // 服务器连接地址设置
    public static final String MSG_INTERVAL = "12"; // 定时报告间隔设置
    public static final String MSG_TERMINAL = "17"; // 查看终端基本信息
    public static final String MSG_EXP = "22"; // 错误报告接收
    public static final String MSG_CAN_SERIAL_TRANSMISSION = "23";// 内部CAN串和透传
    public static final String MSG_STATE = "31"; // 状态量上报
    public static final String MSG_GPS_UPLOAD = "33"; // 自动上报GPS数据
    public static final String MSG_SPEED_LIMIT_ALARM = "35"; // 超速报警
    public static final String MSG_FATIGUE_ALARM = "36"; // 疲劳驾驶报警
    public static final String MSG_PARK_ALARM = "37"; // 停车报警
    public static final String MSG_URGENT_ALARM = "38"; // 紧急情况报警
    public static final String MSG_NOT_SENT_DATA = "39"; // 未发送数据报告
    public static final String MSG_EXP_REPORT = "40"; // 错误报告
    public static final String MSG_WC_UPLOAD = "41"; // WATCHDOG数据上传

    // ////////////////////////////////////////////////////////////////////
    // 对讲机部分
    public static final String MSG_PHONE = "51"; // 设定对讲机拨打电话

    // ////////////////////////////////////////////////////////////////////
    // ACC调度部分
    public static final String MSG_ALARM = "52"; // 没有调度信息时的ACC报警
    public static final String MSG_DISPATCH_INFO = "54"; // 调度信息

    // ////////////////////////////////////////////////////////////////////
    // 终端远程升级部分的消息代码
    public static final String MSG_REMOTE_UPGRADE = "72"; // 终端远程升级
}
