/*
 * Defines the string keys that name protocol fields, each an implicitly public static final
 * String. The headed groups match message type bytes in VehicleMessageType: 0 is MSG_LOGIN, 0x22
 * MSG_EXP, 0x31 MSG_STATE, 0x33 MSG_GPS_UPLOAD, 0x39 MSG_NOT_SENT_DATA and 0x72
 * MSG_REMOTE_UPGRADE. Several key strings differ from their constant names, so code should look
 * fields up through the constants.
 */
package com.valdanix.vehicle.common.protocol;

/**
 * ====================================================================================================
 * 协议字段
 * 
 */
public interface VehicleCode {
    
    //comm
    String DATA_CONTENT     = "dataContent";

    //0
    String ATTR_STATUS_CODE     = "status_code";
    String ATTR_STATUS_ILL_CODE = "status_ill_code";
    String ATTR_VEHICLE_TYPE    = "vehicle_type";
    String ATTR_CPU             = "cpu";
    String ATTR_VEHICLE_ID      = "vehicle_id";
    String ATTR_VEHICLE_NAME    = "vehicle_name";
    String ATTR_VEHICLE_NO      = "vehicle_no";
    String ATTR_DEV_MODEL       = "dev_model";
    String ATTR_SW_VER          = "sw_ver";
    
    //0x22
    String ATTR_MICROPHONE      = "microphone";
    String ATTR_OBD             = "obd";
    String ATTR_CAMERA          = "camera";
    String ATTR_COM4            = "com4";
    String ATTR_COM5            = "com5";
    String ATTR_COM6            = "com6";
    
    //0x31
    String ATTR_IGNITION        = "ignition";
    /**
     * Four keys under 0x31, MSG_STATE.
     */
    String ATTR_FIRE            = "fire";
    String ATTR_GPS             = "gps";
    String ATTR_SD              = "sd";
    
    //0x33
    String ATTR_GPS_DATETIME    = "gps_datetime";
    /**
     * Every key from here to the 0x39 heading falls under 0x33, including the switch, analog, oil,
     * temperature and timing keys.
     */
    String ATTR_GPS_NUM         = "gps_num";
    String ATTR_GPS_LATITUDE    = "gps_latitude";
    String ATTR_GPS_LONGITUDE   = "gps_longitude";
    String ATTR_GPS_SPEED       = "gps_speed";
    String ATTR_GPS_DIRECTION   = "gps_direction";    //360->0
    String ATTR_GPS_ALTITUDE    = "gps_altitude";
    /**
     * The string is ct_speed, not current_speed.
     */
    String ATTR_CURRENT_SPEED   = "ct_speed";
    String ATTR_GPS_MILEAGE     = "gps_mileage";
    String ATTR_MILEAGE         = "mileage";

    /**
     * Four switch keys and four analog keys, indexed 0 to 3.
     */
    String ATTR_SWITCH0         = "switch0";
    String ATTR_SWITCH1         = "switch1";
    String ATTR_SWITCH2         = "switch2";
    String ATTR_SWITCH3         = "switch3";
    String ATTR_ANALOG0         = "analog0";
    String ATTR_ANALOG1         = "analog1";
    String ATTR_ANALOG2         = "analog2";
    String ATTR_ANALOG3         = "analog3"; 
    
    String ATTR_OIL             = "oil";
    String ATTR_OIL_UNIT        = "oil_unit";
    String ATTR_OIL_NEW         = "oil_new";
    String ATTR_OIL_CALC_TIME   = "oil_calc_time";
    
    String ATTR_TEMPERATURE     = "temperature";  //车体
    String ATTR_OIL_TEMP        = "oil_temp";
    
    /**
     * The string is dr_minute, shorter than the constant name.
     */
    String ATTR_DRIVING_MINUTE  = "dr_minute";
    String ATTR_PARK_TYPE       = "park_type";
    String ATTR_PARK_MINUTE     = "park_minute";
    
    //0x39
    String ATTR_NOT_SENT_DATA_OFS           = "data_ofs";
    /**
     * Like data_ofs above, these 0x39 keys carry no not-sent prefix in their strings.
     */
    String ATTR_NOT_SENT_DATA_LEN           = "data_length";
    String ATTR_NOT_SENT_DATA_MSG_CODE      = "msg_code";
    String ATTR_NOT_SENT_DATA_HANDLE_CODE   = "handle_code";
    
    //0x72
    String ATTR_RMT_UPG                     = "rmt_upg";
    /**
     * Offset key for 0x72; it is ru_ofs, separate from the 0x39 data_ofs key.
     */
    String ATTR_RU_OFS                      = "ru_ofs";
    String ATTR_RU_RESULT                   = "ru_result";
}
