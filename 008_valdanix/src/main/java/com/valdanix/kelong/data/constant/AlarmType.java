/*
 * String constants that tell an alarm starting from an alarm being released.
 */
package com.valdanix.kelong.data.constant;

public class AlarmType {

    // 报警开始
    public static final String ALARM_TYPE_START = "alarm";

    // 报警结束
    public static final String ALARM_TYPE_END = "alarmRelease";

}
