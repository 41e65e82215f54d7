/*
 * Defines the attribute key strings for protocol message fields, written in lowercase snake_case
 * and grouped by the feature they belong to. As interface fields they are implicitly public static
 * final constants, shared by any class that implements or imports this interface.
 */
package com.valdanix.ytj.common.protocol;

public interface YtjMsgParam {
    /**
     * Every key value in this interface is distinct, so no two constants name the same field, and
     * a new key must keep that rule.
     */
    public static final String ATTR_STATUS_CODE = "status_code";
    public static final String ATTR_STATUS_ILL_CODE = "status_ill_code";
    public static final String ATTR_DATE_TIME = "date_time";
    public static final String ATTR_VEHICLE_TYPE = "vehicle_type";
    public static final String ATTR_CPU = "cpu";
    public static final String ATTR_VEHICLE_ID = "vehicle_id";
    /**
     * Constant names and their string values do not always match, as with ATTR_DRIVING_MINUTE
     * ("dr_minute") or ATTR_NOT_SENT_DATA_LEN ("data_length"). Any matching on text must use the
     * value, not the constant name.
     */
    public static final String ATTR_VEHICLE_NAME = "vehicle_name";

    public static final String ATTR_SERVER_IP_PORT = "server_ip_port";
    public static final String ATTR_INTERVAL = "interval";
    public static final String ATTR_DEV_MODEL = "dev_model";
    public static final String ATTR_SW_VER = "sw_ver";

    // 外部设备数据
    public static final String ATTR_EXTERNAL_DEVICE_TYPE = "external_device_type";
    public static final String ATTR_EXTERNAL_DEVICE_DATA = "external_device_data";

    // CAN串传输
    public static final String ATTR_CAN_SERIAL_INTER_TYPE = "inter_type";
    /**
     * These CAN serial keys carry no CAN prefix in their values. As a result, "data" and
     * "inter_type" are generic names, distinct from "external_device_data" above.
     */
    public static final String ATTR_CAN_SERIAL_BAUD_RATE = "baud_rate";
    public static final String ATTR_CAN_SERIAL_DATA = "data";

    public static final String ATTR_GPS_LENGTH = "gps_length";

    // 停车报警
    public static final String ATTR_DRIVING_MINUTE = "dr_minute";
    public static final String ATTR_PARK_TYPE = "park_type";
    public static final String ATTR_PARK_MINUTE = "park_minute";

    public static final String ATTR_NOT_SENT_DATA_OFS = "data_ofs";
    public static final String ATTR_NOT_SENT_DATA_LEN = "data_length";
    /**
     * "msg_code" here is a plain attribute key string, separate from the message code constants in
     * YtjMsgCode.
     */
    public static final String ATTR_NOT_SENT_DATA_MSG_CODE = "msg_code";
    public static final String ATTR_NOT_SENT_DATA_HANDLE_CODE = "handle_code";

    /**
     * Infrared channels 0 to 3 each have one state key and one value key, following the pattern
     * infrared_<n>_state and infrared_<n>_value. A new channel should keep that naming and
     * pairing.
     */
    public static final String ATTR_INFRARED_0_STATE = "infrared_0_state";
    public static final String ATTR_INFRARED_0_VALUE = "infrared_0_value";
    public static final String ATTR_INFRARED_1_STATE = "infrared_1_state";
    public static final String ATTR_INFRARED_1_VALUE = "infrared_1_value";
    public static final String ATTR_INFRARED_2_STATE = "infrared_2_state";
    public static final String ATTR_INFRARED_2_VALUE = "infrared_2_value";
    public static final String ATTR_INFRARED_3_STATE = "infrared_3_state";
    public static final String ATTR_INFRARED_3_VALUE = "infrared_3_value";

    /**
     * Analog channels use the same pairing as the infrared ones, but with eight channels numbered
     * 0 to 7. That gives sixteen keys of the form analog_<n>_state and analog_<n>_value.
     */
    public static final String ATTR_ANALOG_0_STATE = "analog_0_state";
    public static final String ATTR_ANALOG_0_VALUE = "analog_0_value";
    public static final String ATTR_ANALOG_1_STATE = "analog_1_state";
    public static final String ATTR_ANALOG_1_VALUE = "analog_1_value";
    public static final String ATTR_ANALOG_2_STATE = "analog_2_state";
    public static final String ATTR_ANALOG_2_VALUE = "analog_2_value";
    public static final String ATTR_ANALOG_3_STATE = "analog_3_state";
    public static final String ATTR_ANALOG_3_VALUE = "analog_3_value";
    public static final String ATTR_ANALOG_4_STATE = "analog_4_state";
    public static final String ATTR_ANALOG_4_VALUE = "analog_4_value";
    public static final String ATTR_ANALOG_5_STATE = "analog_5_state";
    public static final String ATTR_ANALOG_5_VALUE = "analog_5_value";
    public static final String ATTR_ANALOG_6_STATE = "analog_6_state";
    public static final String ATTR_ANALOG_6_VALUE = "analog_6_value";
    public static final String ATTR_ANALOG_7_STATE = "analog_7_state";
    public static final String ATTR_ANALOG_7_VALUE = "analog_7_value";

    // 对讲机拨打电话
    public static final String ATTR_CALL_PHONE_NO = "phone_no";

    // 报警ID
    public static final String ATTR_ALARM_ID = "alarm_id";
    // 报警次数
    public static final String ATTR_ALARM_TIMES = "alarm_times";
    // 报警说明
    public static final String ATTR_ALARM_MESSAGE = "alarm_message";

    // 调度报文ID
    public static final String ATTR_MESSAGE_ID = "message_id";
    // 调度内容
    public static final String ATTR_MESSAGE = "message";

    // 远程升级
    // remote upgrade
    public static final String ATTR_RMT_UPG = "rmt_upg";
    // 操作偏移
    public static final String ATTR_RU_OFS = "ru_ofs";
    // 升级结果
    public static final String ATTR_RU_RESULT = "ru_result";
}
