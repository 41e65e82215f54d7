/*
 * Assigns each vehicle message type a one-byte code as an interface constant; the codes run from
 * 0x00 to 0x72 and are all distinct. Every code stays within 0x7F, so each fits a signed byte
 * without a cast.
 */
package com.valdanix.vehicle.common.protocol;

public interface VehicleMessageType {

    byte MSG_LOGIN = 0x00;

    byte MSG_KEEP = 0x10;

    byte MSG_IP_PORT = 0x11;

    byte MSG_INTERVAL = 0x12;

    byte MSG_TERMINAL = 0x17;

    byte MSG_EXP = 0x22;


    //往外发出的字段定义------以下

    /**
     * can或串口转发
     */
    byte MSG_CAN_SERIAL_TRANSMISSION = 0x23;

    byte MSG_STATE = 0x31;

    byte MSG_GPS_UPLOAD = 0x33;

    byte MSG_SPEED_LIMIT_ALARM = 0x35;

    byte MSG_FATIGUE_ALARM = 0x36;

    byte MSG_PARK_ALARM = 0x37;

    byte MSG_URGENT_ALARM = 0x38;

    /**
     * 上传未发送数据
     */
    byte MSG_NOT_SENT_DATA = 0x39;

    byte MSG_EXP_REPORT = 0x40;

    byte MSG_WC_UPLOAD = 0x41;

    byte MSG_PHONE = 0x51;

    byte MSG_ALARM = 0x52;

    byte MSG_DISPATCH_INFO = 0x54;

    //往外发出的字段定义------以上

    byte MSG_REMOTE_UPGRADE = 0x72;

}
