package com.valdanix.vehicle.common.protocol;

/**
 * V2串口协议-GPS数据对应的消息参数
 *
 */
public interface MsgParamsGpsData {
	/**
	 * GPS数据内容
	 */
	public static final	String DATA_CONTENT = "dataContent";

	/**
	 * GPS数据长度
	 */
	public static final	String GPS_DATA_LENGTH = "gpsDataLength";
	/**
	 * 最后修改人
	 */
	public static final	String LAST_MODIFIED_BY = "lastModifiedBy";

	/**
	 * 键：gps_datetime
	 * 描述：VALUE 为GPS随机应答时间：格式为YYMMDDhhmmss,Y/M/D/h/m/s 分别表示时间元素：年，月，日，时，分，秒
	 */
	public static final String ATTR_GPS_DATETIME = "gps_datetime";
	/**
	 * 键：gps_num
	 * 描述：VALUE为GPS卫星数量：格式为两位十进制数字0--12
	 */
	public static final String ATTR_GPS_NUM = "gps_num";
	/**
	 * 键：gps_latitude
	 * 描述：VALUE为GPS的纬度：格式为：DDDDDD.MMMM,D 表示度，M 表示分
	 */
	public static final String ATTR_GPS_LATITUDE = "gps_latitude";
	/**
	 * 键：gps_longitude
	 * 描述：VALUE为GPS的经度：格式为：DDDDDD.MMMM(D 表示度，M 表示分)
	 */
	public static final String ATTR_GPS_LONGITUDE = "gps_longitude";
	/**
	 * 键：gps_speed
	 * 描述：VALUE 为实时GPS速度：格式为十进制3 位数字0---255(单位km/h)
	 */
	public static final String ATTR_GPS_SPEED = "gps_speed";
	/**
	 * 键：gps_direction
	 * 描述：VALUE 为GPS方向：格式为十进制3 位数字为0---359 (单位为度)
	 */
	public static final String ATTR_GPS_DIRECTION = "gps_direction";
	/**
	 * 键：gps_altitude
	 * 描述：VALUE 为海拔：格式为十进制5 位数字为0---65535 (单位为1 米)
	 */
	public static final String ATTR_GPS_ALTITUDE = "gps_altitude";
	/**
	 * 键：gps_alarm
	 * 描述：VALUE 为GPS 报警信号：S 1=有报警，0=无报警
	 */
	public static final String ATTR_GPS_ALARM = "gps_alarm";
	/**
	 * 键：gps_status
	 * 描述：VALUE 为gps信号状态： =0 GPS 已定位，=1 GPS 未定位（接收到GPS模块信号但GPS模块未定位，GPS 应答为00 或者无应答等其他）
	 */
	public static final String ATTR_GPS_STATUS = "gps_status";
	/**
	 * 键：ct_speed
	 * 描述：VALUE 为行驶车速，GPS速度等于此值
	 */
	public static final String ATTR_CURRENT_SPEED = "ct_speed";

	/**
	 * GPS车辆里程键
	 * 说明：GPS(人工)里程
	 * 单位:Km
	 */
	public static final String ATTR_GPS_MILEAGE = "gps_mileage";
	/**
	 * 车辆里程键
	 * 说明：车辆里程
	 * 单位:Km
	 */
	public static final String ATTR_MILEAGE = "mileage";
	/**
	 * 开关量键
	 */
	public static final String ATTR_SWITCH_PREFIX = "switch";
	/**
	 * 强电开关量键
	 */
	public static final String ATTR_SWITCH0 = "switch0";
	/**
	 * 弱电开关量键
	 */
	public static final String ATTR_SWITCH1 = "switch1";
	/**
	 * 车门开关量键
	 */
	public static final String ATTR_SWITCH2 = "switch2";
	/**
	 * 二氧化碳传感器开关量键
	 */
	public static final String ATTR_SWITCH3 = "switch3";
	/**
	 * 语音对讲开关量键
	 */
	public static final String ATTR_SWITCH4 = "switch4";
	/**
	 * 拍照开关量键
	 */
	public static final String ATTR_SWITCH5 = "switch5";
	/**
	 * 广告触发开关量键
	 */
	public static final String ATTR_SWITCH6 = "switch6";
	/**
	 * 随车灭火装置的开关量键
	 */
	public static final String ATTR_SWITCH7 = "switch7";
	/**
	 * 模拟量键,与开关量对应
	 */
	public static final String ATTR_ANALOG_PREFIX = "analog";
	/**
	 * 表示强电模拟量键
	 */
	public static final String ATTR_ANALOG0 = "analog0";
	/**
	 * 表示弱电模拟量键
	 */
	public static final String ATTR_ANALOG1 = "analog1";
	/**
	 * GPS模块外接电源模拟量键
	 */
	public static final String ATTR_ANALOG2 = "analog2";
	/**
	 * DC12V电池剩余电量
	 */
	public static final String ATTR_ANALOG3 = "analog3";
	/**
	 * 麦克风键
	 */
	public static final String ATTR_MICROPHONE = "microphone";
	/**
	 * OBD键
	 */
	public static final String ATTR_OBD = "obd";
	/**
	 * 摄像头键
	 */
	public static final String ATTR_CAMERA = "camera";
	/**
	 * 串口COM4键
	 */
	public static final String ATTR_COM4 = "com4";
	/**
	 * 串口COM5键
	 */
	public static final String ATTR_COM5 = "com5";
	/**
	 * 串口COM6键
	 */
	public static final String ATTR_COM6 = "com6";


	/**
	 * ACC点火信号键
	 */
	public static final String ATTR_IGNITION = "ignition";
	/**
	 * 车辆发动机状态键
	 * 发动机状态，点火状态（车辆发动转，true,反之，false）
	 */
	public static final	String ATTR_FIRE = "fire";
	/**
	 * 终端的GPS状态
	 * 0：未定位;1：已定位
	 */
	public static final	String ATTR_GPS = "gps";
	/**
	 * SD卡报文的存储状态
	 * 存储异常:true;正常:false
	 */
	public static final	String ATTR_SD = "sd";
	/**
	 *  DTU返回给平台GPS数据中的GPS是否有效，即定位状态。
	 *  1：有效 （定位）0：无效（定位）
	 */
	public static final String GPS_VALID = "gpsValid";

	/**
	 * DTU返回给平台GPS数据中的车辆门锁数据
	 * 0：不抱死
	 * 1：抱死
	 * 大小端:数据字序
	 */
	public static final String DOOR_LOCK = "doorLock";

	/**
	 * 车辆编号
	 * 说明：车辆编号，换算
	 */
	public static final String ATTR_VEHICLE_NO = "vehicle_no";

	/**
	 * 加密字段
	 */
	public static final String EXCRYPT = "EXCRYPT";

	/**
	 * 设备状态（二进制字符串）
	 */
	public static final String DEVICE_STATUS_BINARY_STRING = "device_status_binary_string";

	/**
	 * 设备告警（二进制字符串）
	 */
	public static final String DEVICE_ALARM_BINARY_STRING = "device_alarm_binary_string";

	/**
	 * 记录仪采集速度
	 */
	public static final String RECODER_GPS_SPEED = "recoder_gps_speed";

	/**
	 * 报警ID
	 */
	public static final String ALARM_ID = "alarm_id";

	/**
	 * 超速入区报警
	 */
	public static final String OVER_SPEED_ALARM_TYPE = "over_speed_alarm_type";

	/**
	 * 超速区域ID
	 */
	public static final String OVER_SPEED_AREA_ID = "over_speed_area_id";

	/**
	 * 超时停车ID
	 */
	public static final String OVER_TIME_ID = "over_time_id";

	/**
	 *超时停车类型
	 */
	public static final String OVER_TIME_TYPE = "over_time_type";

	/**
	 * 行驶时间
	 */
	public static final String ROAD_TIME = "road_time";

	/**
	 * 出入区域报警类型
	 */
	public static final String INOUT_ALARM_TYPE = "inout_alarm_type";

	/**
	 * 出入区域ID
	 */
	public static final String INOUT_AREA_ID = "inout_area_id";

	/**
	 * 出入区域
	 */
	public static final String INOUT = "inout";

	/**
	 *深度休眠状态,0默认状态 1深度休眠 2深度休眠唤醒可短暂联网 3最大值
	 */
	public static final String DEEP_SLEEP_STATE = "deep_sleep_state";

	/**
	 * 休眠状态,0默认状态 1休眠 2休眠唤醒可短暂联网 3最大值
	 */
	public static final String SLEEP_STATE = "sleep_state";

	/**
	 * 车牌号
	 */
	public static final String VEHICLE_NUMBER = "vehicleNumber";
	/**
	 * 信号强度
	 */
	public static final String SIGNAL_SRTENGTH = "signal_srtength";

	/**
	 *  驾车里程
	 */
	public static final String ATTR_DRIVE_MILLAGE = "driveMillage";

	/**
	 * 扩展字段 对应平台ext_info
	 */
	String EXTEND_JSON = "extendJson";
}
