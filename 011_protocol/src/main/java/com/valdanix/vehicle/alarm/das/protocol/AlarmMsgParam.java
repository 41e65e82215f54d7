package com.valdanix.vehicle.alarm.das.protocol;

/**
 * 报警消息的参数定义
 */
public interface AlarmMsgParam {

    String TIME = "time"; // yyyy-MM-dd HH:mm:ss 格式的时间字符串

    String END_TIME = "endTime"; // yyyy-MM-dd HH:mm:ss 格式的结束时间字符串

    String DEVICE_ID = "deviceId"; // DASSystem中的 DEVICE_ID, 例如 ZXYV5508019_DAS

    /**
     * RESERVE, the first AlarmCodeEnum constant, marks an invalid value rather than a real alarm.
     */
    String ALARM_TYPE = "alarmType"; // AlarmCodeEnum 中的类别

    String STATUS = "status"; // AlarmStatus 的 ordinal， 0表示结束，1表示开始

    String FILE_ID = "fileId"; // 二进制文件的 文件ID， 根据此ID，可以获取文件

    String PIC_URL = "picUrl"; // 视频名称， 根据视频名称+时间，从存储服务中获取视频路径


}
