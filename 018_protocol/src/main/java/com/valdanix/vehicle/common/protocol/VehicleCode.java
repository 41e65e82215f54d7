/*
 * Collects the text keys of vehicle protocol attributes as interface constants, so each is
 * implicitly public static final. Bracketed types in the Javadoc only document what kind of value
 * a key should carry, and nothing here checks it. Some values differ from their constant names:
 * ATTR_CURRENT_SPEED is ct_speed, and ATTR_TIME and ATTR_CS_WEIGHT_TIME share the same text, time,
 * so they name one and the same key. As compile-time constants, the values are inlined into the
 * classes that read them, so a changed value takes effect there only after those classes are
 * recompiled.
 */
package com.valdanix.vehicle.common.protocol;

public interface VehicleCode {

    /**
     * Unlike the ATTR_ keys, this one has no prefix and a camel-case value, dataContent, so
     * lookups by text must match that case exactly.
     */
    String DATA_CONTENT = "dataContent";

    /**
     * Differs from ATTR_STATUS_ILL_CODE below only by the ill segment, so the two names are easy
     * to swap by mistake.
     */
    String ATTR_STATUS_CODE = "status_code";

    /**
     * 状态异常码
     */
    String ATTR_STATUS_ILL_CODE = "status_ill_code";

    /**
     * 时间 epoch毫秒
     */
    String ATTR_DATE_TIME = "date_time";


    /**
     * 日期 日期的毫秒数
     */
    String ATTR_DATE = "date";

    /**
     * 时间， 可以为时间的毫秒数，也可以为时分
     */
    String ATTR_TIME = "time";

    /**
     * [Integer] 车辆类型
     */
    String ATTR_VEHICLE_TYPE = "vehicle_type";

    /**
     * [Integer] 发动机转速
     */
    String ATTR_CPU = "cpu";

    /**
     * [Integer] 车辆ID
     */
    String ATTR_VEHICLE_ID = "vehicle_id";

    /**
     * [String] 车辆名称
     */
    String ATTR_VEHICLE_NAME = "vehicle_name";


    /**
     * [String] 车牌号码
     */
    String ATTR_VEHICLE_NO = "vehicle_no";

    /**
     * 服务器ip端口
     */
    String ATTR_SERVER_IP_PORT = "server_ip_port";

    /**
     * 上传间隔
     */
    String ATTR_INTERVAL = "interval";

    /**
     * [String] 仪表型号
     */
    String ATTR_DEV_MODEL = "dev_model";

    /**
     * [String] 软件版本号
     */
    String ATTR_SW_VER = "sw_ver";

    /**
     * [Integer] 外部设备类型
     */
    String ATTR_EXTERNAL_DEVICE_TYPE = "external_device_type";

    /**
     * [String] 外部设备传回的数据
     */
    String ATTR_EXTERNAL_DEVICE_DATA = "external_device_data";

    /**
     * [Date] 时间戳 即，上报时的时间戳
     */
    String ATTR_TIMESTAMP = "timestamp";

    /**
     * 接口类型
     */
    String ATTR_CAN_SERIAL_INTER_TYPE = "inter_type";

    /**
     * 地址
     */
    String ATTR_CAN_SERIAL_ADDR = "addr";

    /**
     * 波特率
     */
    String ATTR_CAN_SERIAL_BAUD_RATE = "baud_rate";

    /**
     * 数据
     */
    String ATTR_CAN_SERIAL_DATA = "data";

    /**
     * 数据报文解析码类型
     */
    String ATTR_CAN_SERIAL_DATA_PACKET_CODE = "data_packet_code";

    /**
     * 报文头
     */
    String ATTR_CS_WEIGHT_HEAD = "head";

    /**
     * int 过衡时间（只会时分）
     */
    String ATTR_CS_WEIGHT_TIME = "time";

    /**
     * float   毛重（单位：公斤）
     */
    String ATTR_CS_WEIGHT_GROSS_WEIGHT = "grossWeight";

    /**
     * float   皮重（单位：公斤）
     */
    String ATTR_CS_WEIGHT_TARE_WEIGHT = "tareWeight";

    /**
     * float 净重（单位：公斤）
     */
    String ATTR_CS_WEIGHT_NET_WEIGHT = "netWeight";

    /**
     * float 总重量（去皮总重）
     */
    String ATTR_CS_WEIGHT_TOTAL_WEIGHT = "totalWeight";

    /**
     * int 总次数（只会为正整数）
     */
    String ATTR_CS_WEIGHT_TOTAL_COUNT = "totalCount";

    /**
     * float 上行斜率
     */
    String ATTR_CS_WEIGHT_UP_SLOPE = "upSlope";

    /**
     * float 上行截距
     */
    String ATTR_CS_WEIGHT_UP_INTERCEPT = "upIntercept";

    /**
     * float 下行斜率
     */
    String ATTR_CS_WEIGHT_DOWN_SLOPE = "downSlope";

    /**
     * int 下行截距
     */
    String ATTR_CS_WEIGHT_DOWN_INTERCEPT = "downIntercept";

    /**
     * int CRC校验值（2字节）
     */
    String ATTR_CS_WEIGHT_CRC = "crc";

    /**
     * boolean crc校验是否通过
     */
    String ATTR_CS_WEIGHT_PASS_CRC_CHECK = "passCrcCheck";

    /**
     * 标签个数
     */
    String ATTR_CS_RFID_NUM = "num";

    /**
     * 编码列表
     */
    String ATTR_CS_RFID_EPS_ID_LIST = "epsIdList";

    /**
     * [Integer] 录音（关闭）
     */
    String ATTR_MICROPHONE = "microphone";

    /**
     * [Integer] 出厂发动机码    byte
     * 行驶时间  short
     */
    String ATTR_OBD = "obd";

    /**
     * [Integer] 摄像头（关闭）
     */
    String ATTR_CAMERA = "camera";

    /**
     * [Integer] com4   short
     * 发动机水温  short
     */
    String ATTR_COM4 = "com4";

    /**
     * [Integer] com5     byte
     * 加速度  short
     */
    String ATTR_COM5 = "com5";

    /**
     * [Integer] com6    byte
     * 减速度  short
     */
    String ATTR_COM6 = "com6";

    /**
     * No value type is documented for this key, nor for ATTR_FIRE and ATTR_SD below.
     */
    String ATTR_IGNITION = "ignition";

    String ATTR_FIRE = "fire";

    /**
     * 卫星定位状态(0否1是)
     */
    String ATTR_GPS = "gps";

    String ATTR_SD = "sd";

    //---------------相关gps状态------

    /**
     * [Integer] gps串的长度
     */
    String ATTR_GPS_LENGTH = "gps_length";

    /**
     * [Date]    卫星定位时间 即发回来的时间
     */
    String ATTR_GPS_DATETIME = "gps_datetime";


    /**
     * [Integer] 卫星定位颗数
     */
    String ATTR_GPS_NUM = "gps_num";

    /**
     * [Float]   纬度
     */
    String ATTR_GPS_LATITUDE = "gps_latitude";


    /**
     * [Float]    经度
     */
    String ATTR_GPS_LONGITUDE = "gps_longitude";


    /**
     * [Float]    卫星定位速度
     */
    String ATTR_GPS_SPEED = "gps_speed";



    /**
     * [Float]    卫星定位方向（x度 即0-359）
     */
    String ATTR_GPS_DIRECTION = "gps_direction";


    /**
     * [Float]    卫星定位海拔
     */
    String ATTR_GPS_ALTITUDE = "gps_altitude";

    /**
     * [Integer] 卫星定位速度之当前车时速
     */
    String ATTR_CURRENT_SPEED = "ct_speed";

    /**
     * [Long]    卫星定位里程
     */
    String ATTR_GPS_MILEAGE = "gps_mileage";


    /**
     * 里程
     */
    String ATTR_MILEAGE = "mileage";

//---------------相关数字量开关字段------字段描述： 0: 无效, 1: 打开(硬线接地、可用), 2: 关闭(硬线悬空、常态)
    String ATTR_SWITCH0 = "switch0";

    /**
     * The four switch keys differ only in their final digit, 0 to 3, and all share the encoding
     * given in the section comment.
     */
    String ATTR_SWITCH1 = "switch1";

    String ATTR_SWITCH2 = "switch2";

    String ATTR_SWITCH3 = "switch3";



//----------------相关的模拟量电压-------------

    String ATTR_ANALOG0 = "analog0";

    /**
     * These analog voltage keys have no underscore before the digit, so analog1 is a different key
     * from analog_1_value in the environmental section below.
     */
    String ATTR_ANALOG1 = "analog1";

    String ATTR_ANALOG2 = "analog2";

    String ATTR_ANALOG3 = "analog3";


//----------------------------------------------

    String ATTR_OIL = "oil";

    /**
     * A separate key from oil and oil_new; nothing here links the unit to either value beyond the
     * shared oil prefix.
     */
    String ATTR_OIL_UNIT = "oil_unit";

    // 新的油量，该字段为 float
    String ATTR_OIL_NEW = "oil_new";

    // 油量计算时间
    String ATTR_OIL_CALC_TIME = "oil_calc_time";

    String ATTR_TEMPERATURE = "temperature";

    String ATTR_OIL_TEMP = "oil_temp";

    /**
     * The text is dr_minute, not driving_minute, so a search for the spelled-out name will not
     * find where the key is written.
     */
    String ATTR_DRIVING_MINUTE = "dr_minute";

    String ATTR_PARK_TYPE = "park_type";

    String ATTR_PARK_MINUTE = "park_minute";

    //=================网络列车相关变量=====================================
    // 比如长安车的 未发送数据属性
    String ATTR_NOT_SENT_DATA_OFS = "data_ofs";
    /**
     * The value is data_length, not data_len; like data_ofs above and msg_code and handle_code
     * below, its text carries no not-sent prefix, so only the constant names tie the four
     * together.
     */
    String ATTR_NOT_SENT_DATA_LEN = "data_length";
    String ATTR_NOT_SENT_DATA_MSG_CODE = "msg_code";
    String ATTR_NOT_SENT_DATA_HANDLE_CODE = "handle_code";


    //=================环保车相关变量=======================================
    /**
     * 红外装置状态，byte类型，数值：0-占位,1-状态反转,2-正在遮挡,3-遮档结束
     */
    String ATTR_INFRARED_0_STATE = "infrared_0_state";

    /**
     * 红外装置值
     */
    String ATTR_INFRARED_0_VALUE = "infrared_0_value";

    /**
     * Channel 1 keys repeat the channel 0 pattern with only the digit changed; no state encoding
     * is written out for this channel.
     */
    String ATTR_INFRARED_1_STATE = "infrared_1_state";

    String ATTR_INFRARED_1_VALUE = "infrared_1_value";

    /**
     * 模拟量装置状态，byte类型
     */
    String ATTR_ANALOG_0_STATE = "analog_0_state";
    /**
     * Each analog channel from 0 to 7 gets a key pair, analog_N_state and analog_N_value; only the
     * channel 0 state is documented, as a byte.
     */
    String ATTR_ANALOG_0_VALUE = "analog_0_value";

    String ATTR_ANALOG_1_STATE = "analog_1_state";
    String ATTR_ANALOG_1_VALUE = "analog_1_value";

    String ATTR_ANALOG_2_STATE = "analog_2_state";
    String ATTR_ANALOG_2_VALUE = "analog_2_value";

    String ATTR_ANALOG_3_STATE = "analog_3_state";
    String ATTR_ANALOG_3_VALUE = "analog_3_value";

    String ATTR_ANALOG_4_STATE = "analog_4_state";
    String ATTR_ANALOG_4_VALUE = "analog_4_value";

    String ATTR_ANALOG_5_STATE = "analog_5_state";
    String ATTR_ANALOG_5_VALUE = "analog_5_value";

    String ATTR_ANALOG_6_STATE = "analog_6_state";
    String ATTR_ANALOG_6_VALUE = "analog_6_value";

    String ATTR_ANALOG_7_STATE = "analog_7_state";
    String ATTR_ANALOG_7_VALUE = "analog_7_value";


    //======================= 常量定义 ========================

    // 远程升级结果 Map 字段
    String ATTR_RMT_UPG = "rmt_upg";
    /**
     * Listed under the rmt_upg key, yet ru_ofs and ru_result are plain top-level strings; this
     * interface does not nest them inside rmt_upg.
     */
    String ATTR_RU_OFS = "ru_ofs";
    String ATTR_RU_RESULT = "ru_result";
}
