/*
 * Device alarm codes for terminal insertion and removal, each carrying a display text.
 */
package com.valdanix.kelong.data.constant;

public enum DeviceAlarmCodeEnum {

    // 终端插入
    TERMINAL_INSERTED("终端插入"),

    // 终端拔出
    TERMINAL_PULLED("终端拔出")
    ;

    String text;

    DeviceAlarmCodeEnum(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
