/*
 * Stand-in for the maker's protocol library: the business data types a device message is tagged with.
 */
package com.valdanix.common.protocol;

public enum BusinessDataEnum {
    /** 车辆GPS */
    VEHICLE_GPS,
    /** 车辆基站wifi定位 */
    VEHICLE_LBS_WIFI,
    /** 车辆油量 */
    VEHICLE_OIL,
    /** 车辆油水 */
    VEHICLE_OIL_WATER,
    /** 车辆RFID */
    VEHICLE_RFID,
    /** 车辆RFID称重 */
    VEHICLE_RFID_WEIGHT,
    /** 车辆位置称重 */
    VEHICLE_POSITION_WEIGHT,
    /** 车辆称重 */
    VEHICLE_WEIGHT,
    /** 车辆称重传感器数据 */
    VEHICLE_WEIGHT_HZ_SENSOR_DATA,
    /** 车辆称重状态 */
    VEHICLE_WEIGHT_STATUS,
    /** 车辆称重终端告警 */
    VEHICLE_WEIGHT_TERMINAL_ALARM,
    /** 车辆告警 */
    VEHICLE_ALARM,
    /** 车辆告警证据 */
    VEHICLE_EVIDENCE,
    /** 车辆采集事件 */
    VEHICLE_COLLECTION_EVENT,
    /** 车辆故障 */
    VEHICLE_FAULT,
    /** 设备升级 */
    DEVICE_UPGRADE
}
