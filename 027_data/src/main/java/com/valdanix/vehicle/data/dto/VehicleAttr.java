/*
 * Holds one vehicle's latest reported state: GPS fix, speed and mileage, switch and analog inputs,
 * serial-port and device flags, and oil readings, plus platform-side fields such as alarms,
 * deviations and road names. toMap flattens a subset of these fields into a map with short
 * external keys, and getFromMap rebuilds an instance from such a map. The guid is never written to
 * the map, so getFromMap takes it as a separate argument. Only fields written by toMap survive the
 * round trip; device number, address, roads, alarm flags, deviations, oil units and oil get type
 * come back at their defaults.
 */
package com.valdanix.vehicle.data.dto;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

/**
 * 车辆属性类
 */
public class VehicleAttr implements Serializable {

    /**
     * Fixed so serialized instances stay readable after compatible edits to the class; changing
     * this number makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 2059896614483177461L;

    /**
     * 车辆主键
     */
    private String guid;

    /**
     * 实际发生时间
     */
    private long occurTime = System.currentTimeMillis();

    /**
     * 定位有效：true 有效，false 无效
     */
    private boolean gpsValid;

    /**
     * gps卫星颗数
     */
    private int gpsCount;

    /**
     * GPS纬度
     */
    private double gpsLatitude;

    /**
     * GPS经度
     */
    private double gpsLongitude;

    /**
     * GPS海拔
     */
    private float gpsAltitude;

    /**
     * GPS速度(km/h)
     */
    private float gpsSpeed;

    /**
     * GPS方向角度
     */
    private float gpsDirection;

    /**
     * GPS里程(km)
     */
    private float gpsMileage;

    /**
     * 前台使用速度
     */
    private float speed;

    /**
     * 前台使用里程
     */
    private float vehicleMileage;

    /**
     * 开关1 <br>
     * 0:关/1:开
     */
    private boolean switching0;

    /**
     * 开关2 <br>
     * 0:关/1:开
     */
    private boolean switching1;

    /**
     * 开关3 <br>
     * 0:关/1:开
     */
    private boolean switching2;

    /**
     * 开关4 <br>
     * 0:关/1:开
     */
    private boolean switching3;

    /**
     * 模拟量AD0
     */
    private int analog0;

    /**
     * 模拟量AD1
     */
    private int analog1;

    /**
     * 模拟量AD2
     */
    private int analog2;

    /**
     * 模拟量AD3
     */
    private int analog3;

    /**
     * 串口状态1 true连接 false未连接
     */
    private boolean rs232Statu1;

    /**
     * 串口状态2
     */
    private boolean rs232Statu2;

    /**
     * 串口状态3
     */
    private boolean rs232Statu3;

    /**
     * 串口状态4
     */
    private boolean rs232Statu4;

    /**
     * 串口状态5
     */
    private boolean rs232Statu5;

    /**
     * 串口状态6
     */
    private boolean rs232Statu6;

    /**
     * 表示点火状态(系统当前状态)(false:未点火,true:已点火)
     */
    private boolean ignitionStatus;

    /**
     * true：火警状态
     */
    private boolean fireStatus;

    /**
     * gps状态
     */
    private boolean gpsStatus;

    /**
     * SD卡状态（false：移走)
     */
    private boolean sdStatus;

    // ########## 平台运算字段

    /**
     * 该车辆是否存在GPS报警
     */
    private boolean isGpsAlarm;

    /**
     * 该车辆是否存在作业报警
     */
    private boolean isWorkAlarm;

    /**
     * 车牌号
     */
    private String vehicleId;

    /**
     * 设备编号
     */
    private String deviceNum;

    /**
     * 是否GPS经度纬度偏差
     */
    private boolean isGpsDeviation;

    /**
     * GPS经度偏差值
     */
    private double gpsDeviationLongitude;

    /**
     * GPS纬度偏差值
     */
    private double gpsDeviationLatitude;

    /**
     * 位置
     */
    private String address;

    /**
     * 道路0名称
     */
    private String road0;

    /**
     * 道路1名称
     */
    private String road1;

    /**
     * 道路2名称
     */
    private String road2;

    /**
     * 道路3名称
     */
    private String road3;

    /**
     * 是否作业中
     */
    private boolean isWork;

    /**
     * 油量
     */
    private float oilLevel;

    /**
     * 获取油量数据方式(0为平台计算、1为设备上传)
     */
    private int oilGetType;

    /**
     * 油量单位
     */
    private String oilLevelUnit;

    /**
     * 是否泔油桶报警
     */
    private boolean isKitchenAlarm;

    /**
     * 是否滤油
     */
    private boolean isFilter;

    /**
     * 是否最新计算值
     */
    private boolean isOilNewValue;

    /**
     * 油量计算剩余次数
     */
    private int oilCalcCount;

    /**
     * 油底温度
     */
    private float oilTemperature;

    /**
     * 油底温度单位
     */
    private String oilTempUnit;

    /**
     * 油温值
     */
    private float oilTempValue;

    /**
     * gps定位时间
     */
    private long gpsTime = System.currentTimeMillis();

    /**
     * Builds a new mutable map on each call with 36 entries, one per written field, so callers may
     * modify it freely. Primitives are autoboxed, so values arrive as Boolean, Integer, Float,
     * Double or Long, and getFromMap reads them back through toString.
     */
    public Map<String, Object> toMap() {
        // A HashMap accepts null values, which matters only for vehicle_no, the one String field
        // written here.
        Map<String, Object> map = Maps.newHashMap();
        map.put("gpsValid", this.gpsValid);
        // Stored even when vehicleId is null; getFromMap treats a null value the same as a missing
        // key.
        map.put("vehicle_no", this.vehicleId);
        map.put("mileage", this.vehicleMileage);
        map.put("ct_speed", this.speed);
        map.put("gps_num", this.gpsCount);
        map.put("gps_latitude", this.gpsLatitude);
        map.put("gps_longitude", this.gpsLongitude);
        map.put("gps_altitude", this.gpsAltitude);
        map.put("gps_speed", this.gpsSpeed);
        map.put("gps_direction", this.gpsDirection);
        map.put("gps_mileage", this.gpsMileage);
        map.put("gps", this.gpsStatus);
        map.put("sd", this.sdStatus);
        map.put("fire", this.fireStatus);
        // The six serial-port flags are written under device-specific key names rather than
        // numbered ones, and getFromMap must read them back with exactly these keys.
        map.put("microphone", this.rs232Statu1);
        map.put("obd", this.rs232Statu2);
        map.put("camera", this.rs232Statu3);
        map.put("com4", this.rs232Statu4);
        map.put("com5", this.rs232Statu5);
        map.put("com6", this.rs232Statu6);
        map.put("oil", this.oilLevel);
        map.put("oil_new", this.isOilNewValue);
        // The remaining calculation count is written under a key ending in _time, although the
        // value is a count, not a timestamp.
        map.put("oil_calc_time", this.oilCalcCount);
        map.put("temperature", this.oilTemperature);
        map.put("temp_oil", this.oilTempValue);
        map.put("ignition", this.ignitionStatus);
        map.put("analog0", this.analog0);
        map.put("analog1", this.analog1);
        map.put("analog2", this.analog2);
        map.put("analog3", this.analog3);
        map.put("switch0", this.switching0);
        map.put("switch1", this.switching1);
        map.put("switch2", this.switching2);
        map.put("switch3", this.switching3);
        // Both timestamps are epoch milliseconds from System.currentTimeMillis unless a setter
        // replaced them, so each travels as a Long.
        map.put("gps_datetime", this.gpsTime);
        map.put("updateTime", this.occurTime);
        return map;
    }

    /**
     * Reverses toMap key by key, reading each value via toString and parsing it, so both boxed
     * numbers and numeric strings are accepted. A missing or null key leaves zero, false or null.
     * A malformed value makes the parse throw NumberFormatException, and no partial object is
     * returned. For example, {"ct_speed": "42.5", "gps_num": 7} yields speed 42.5F and gpsCount 7,
     * with every other field at its default.
     */
    public static VehicleAttr getFromMap(String guid, Map<String, Object> data) {
        VehicleAttr vehicleAttr = new VehicleAttr();
        vehicleAttr.setGuid(guid);
        // True for both a null and an empty map; the result then carries only the guid, and both
        // timestamps keep the construction-time default.
        if (MapUtils.isEmpty(data)) {
            return vehicleAttr;
        }
        vehicleAttr.setGpsValid(getBooleanVal(data, "gpsValid"));
        vehicleAttr.setVehicleId(data.get("vehicle_no") == null ? null : data.get("vehicle_no").toString());
        // Float 12.5F becomes the string "12.5", which parses back to 12.5F, so values written by
        // toMap round-trip exactly.
        vehicleAttr.setVehicleMileage(data.get("mileage") == null ? 0F : Float.parseFloat(data.get("mileage").toString()));
        vehicleAttr.setSpeed(data.get("ct_speed") == null ? 0F : Float.parseFloat(data.get("ct_speed").toString()));
        // Integer.parseInt rejects decimal text, so a value such as "8.0", as a JSON decoder might
        // produce from a number, throws here instead of giving 8.
        vehicleAttr.setGpsCount(data.get("gps_num") == null ? 0 : Integer.parseInt(data.get("gps_num").toString()));
        // The literal 0 widens to 0.0 for the double setter, so a missing latitude reads as 0.0,
        // not as an unknown position.
        vehicleAttr.setGpsLatitude(data.get("gps_latitude") == null ? 0 : Double.parseDouble(data.get("gps_latitude").toString()));
        vehicleAttr.setGpsLongitude(data.get("gps_longitude") == null ? 0 : Double.parseDouble(data.get("gps_longitude").toString()));
        vehicleAttr.setGpsAltitude(data.get("gps_altitude") == null ? 0 : Float.parseFloat(data.get("gps_altitude").toString()));
        vehicleAttr.setGpsSpeed(data.get("gps_speed") == null ? 0F : Float.parseFloat(data.get("gps_speed").toString()));
        vehicleAttr.setGpsDirection(data.get("gps_direction") == null ? 0F : Float.parseFloat(data.get("gps_direction").toString()));
        vehicleAttr.setGpsMileage(data.get("gps_mileage") == null ? 0F : Float.parseFloat(data.get("gps_mileage").toString()));
        vehicleAttr.setGpsStatus(getBooleanVal(data, "gps"));
        vehicleAttr.setSdStatus(getBooleanVal(data, "sd"));
        vehicleAttr.setFireStatus(getBooleanVal(data, "fire"));
        vehicleAttr.setRs232Statu1(getBooleanVal(data, "microphone"));
        vehicleAttr.setRs232Statu2(getBooleanVal(data, "obd"));
        vehicleAttr.setRs232Statu3(getBooleanVal(data, "camera"));
        vehicleAttr.setRs232Statu4(getBooleanVal(data, "com4"));
        vehicleAttr.setRs232Statu5(getBooleanVal(data, "com5"));
        vehicleAttr.setRs232Statu6(getBooleanVal(data, "com6"));
        vehicleAttr.setOilLevel(data.get("oil") == null ? 0F : Float.parseFloat(data.get("oil").toString()));
        vehicleAttr.setOilNewValue(getBooleanVal(data, "oil_new"));
        vehicleAttr.setOilCalcCount(data.get("oil_calc_time") == null ? 0 : Integer.parseInt(data.get("oil_calc_time").toString()));
        vehicleAttr.setOilTemperature(data.get("temperature") == null ? 0F : Float.parseFloat(data.get("temperature").toString()));
        vehicleAttr.setOilTempValue(data.get("temp_oil") == null ? 0F : Float.parseFloat(data.get("temp_oil").toString()));
        vehicleAttr.setIgnitionStatus(getBooleanVal(data, "ignition"));
        vehicleAttr.setAnalog0(data.get("analog0") == null ? 0 : Integer.parseInt(data.get("analog0").toString()));
        vehicleAttr.setAnalog1(data.get("analog1") == null ? 0 : Integer.parseInt(data.get("analog1").toString()));
        vehicleAttr.setAnalog2(data.get("analog2") == null ? 0 : Integer.parseInt(data.get("analog2").toString()));
        vehicleAttr.setAnalog3(data.get("analog3") == null ? 0 : Integer.parseInt(data.get("analog3").toString()));
        vehicleAttr.setSwitching0(getBooleanVal(data, "switch0"));
        vehicleAttr.setSwitching1(getBooleanVal(data, "switch1"));
        vehicleAttr.setSwitching2(getBooleanVal(data, "switch2"));
        vehicleAttr.setSwitching3(getBooleanVal(data, "switch3"));
        // Unlike the other keys, a missing timestamp is skipped rather than zeroed, so gpsTime
        // keeps the moment this object was constructed.
        if (data.get("gps_datetime") != null) {
            vehicleAttr.setGpsTime(Long.parseLong(data.get("gps_datetime").toString()));
        }
        // updateTime maps back to occurTime, mirroring how toMap writes occurTime under that key.
        if (data.get("updateTime") != null) {
            vehicleAttr.setOccurTime(Long.parseLong(data.get("updateTime").toString()));
        }
        return vehicleAttr;
    }

    /**
     * Maps a raw value to a boolean. Null or missing gives false; otherwise the value's string
     * form is passed to Boolean.parseBoolean.
     */
    private static boolean getBooleanVal(Map<String, Object> data, String paramName) {
        boolean valBool = false;
        Object value = data.get(paramName);
        if (value == null) {
            valBool = false;
        } else {
            // Only the text "true" in any letter case gives true, so Boolean.TRUE and "TRUE" count
            // as true, while "1", "yes" or Integer 1 all give false.
            valBool = Boolean.parseBoolean(value.toString());
        }
        return valBool;
    }

    /*-----以下是getter setter方法-----*/

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public long getOccurTime() {
        return occurTime;
    }

    /**
     * Replaces the construction-time default; getFromMap calls it only when updateTime is present.
     */
    public void setOccurTime(long occurTime) {
        this.occurTime = occurTime;
    }

    public boolean isGpsValid() {
        return gpsValid;
    }

    public void setGpsValid(boolean gpsValid) {
        this.gpsValid = gpsValid;
    }

    public int getGpsCount() {
        return gpsCount;
    }

    public void setGpsCount(int gpsCount) {
        this.gpsCount = gpsCount;
    }

    public double getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(double gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public double getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(double gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public float getGpsAltitude() {
        return gpsAltitude;
    }

    public void setGpsAltitude(float gpsAltitude) {
        this.gpsAltitude = gpsAltitude;
    }

    public float getGpsSpeed() {
        return gpsSpeed;
    }

    public void setGpsSpeed(float gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public float getGpsDirection() {
        return gpsDirection;
    }

    public void setGpsDirection(float gpsDirection) {
        this.gpsDirection = gpsDirection;
    }

    public float getGpsMileage() {
        return gpsMileage;
    }

    public void setGpsMileage(float gpsMileage) {
        this.gpsMileage = gpsMileage;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getVehicleMileage() {
        return vehicleMileage;
    }

    /**
     * Written to the map as "mileage", separate from gpsMileage, which goes under "gps_mileage".
     */
    public void setVehicleMileage(float vehicleMileage) {
        this.vehicleMileage = vehicleMileage;
    }

    public boolean isSwitching0() {
        return switching0;
    }

    public void setSwitching0(boolean switching0) {
        this.switching0 = switching0;
    }

    public boolean isSwitching1() {
        return switching1;
    }

    public void setSwitching1(boolean switching1) {
        this.switching1 = switching1;
    }

    public boolean isSwitching2() {
        return switching2;
    }

    public void setSwitching2(boolean switching2) {
        this.switching2 = switching2;
    }

    public boolean isSwitching3() {
        return switching3;
    }

    public void setSwitching3(boolean switching3) {
        this.switching3 = switching3;
    }

    public int getAnalog0() {
        return analog0;
    }

    public void setAnalog0(int analog0) {
        this.analog0 = analog0;
    }

    public int getAnalog1() {
        return analog1;
    }

    public void setAnalog1(int analog1) {
        this.analog1 = analog1;
    }

    public int getAnalog2() {
        return analog2;
    }

    public void setAnalog2(int analog2) {
        this.analog2 = analog2;
    }

    public int getAnalog3() {
        return analog3;
    }

    public void setAnalog3(int analog3) {
        this.analog3 = analog3;
    }

    public boolean isRs232Statu1() {
        return rs232Statu1;
    }

    /**
     * Read and written through the map key "microphone".
     */
    public void setRs232Statu1(boolean rs232Statu1) {
        this.rs232Statu1 = rs232Statu1;
    }

    public boolean isRs232Statu2() {
        return rs232Statu2;
    }

    public void setRs232Statu2(boolean rs232Statu2) {
        this.rs232Statu2 = rs232Statu2;
    }

    public boolean isRs232Statu3() {
        return rs232Statu3;
    }

    public void setRs232Statu3(boolean rs232Statu3) {
        this.rs232Statu3 = rs232Statu3;
    }

    public boolean isRs232Statu4() {
        return rs232Statu4;
    }

    public void setRs232Statu4(boolean rs232Statu4) {
        this.rs232Statu4 = rs232Statu4;
    }

    public boolean isRs232Statu5() {
        return rs232Statu5;
    }

    public void setRs232Statu5(boolean rs232Statu5) {
        this.rs232Statu5 = rs232Statu5;
    }

    public boolean isRs232Statu6() {
        return rs232Statu6;
    }

    public void setRs232Statu6(boolean rs232Statu6) {
        this.rs232Statu6 = rs232Statu6;
    }

    public boolean isIgnitionStatus() {
        return ignitionStatus;
    }

    public void setIgnitionStatus(boolean ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    public boolean isFireStatus() {
        return fireStatus;
    }

    public void setFireStatus(boolean fireStatus) {
        this.fireStatus = fireStatus;
    }

    public boolean isGpsStatus() {
        return gpsStatus;
    }

    public void setGpsStatus(boolean gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    public boolean isSdStatus() {
        return sdStatus;
    }

    public void setSdStatus(boolean sdStatus) {
        this.sdStatus = sdStatus;
    }

    public boolean isGpsAlarm() {
        return isGpsAlarm;
    }

    /**
     * Set only through this setter; toMap never writes it, so a map round trip resets it to false.
     */
    public void setGpsAlarm(boolean isGpsAlarm) {
        this.isGpsAlarm = isGpsAlarm;
    }

    public boolean isWorkAlarm() {
        return isWorkAlarm;
    }

    public void setWorkAlarm(boolean isWorkAlarm) {
        this.isWorkAlarm = isWorkAlarm;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    /**
     * Not part of the map form; a rebuilt instance always has a null device number.
     */
    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public boolean isGpsDeviation() {
        return isGpsDeviation;
    }

    public void setGpsDeviation(boolean isGpsDeviation) {
        this.isGpsDeviation = isGpsDeviation;
    }

    public double getGpsDeviationLongitude() {
        return gpsDeviationLongitude;
    }

    /**
     * Deviation values, like the deviation flag, are excluded from toMap and return as 0.0 after
     * getFromMap.
     */
    public void setGpsDeviationLongitude(double gpsDeviationLongitude) {
        this.gpsDeviationLongitude = gpsDeviationLongitude;
    }

    public double getGpsDeviationLatitude() {
        return gpsDeviationLatitude;
    }

    public void setGpsDeviationLatitude(double gpsDeviationLatitude) {
        this.gpsDeviationLatitude = gpsDeviationLatitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRoad0() {
        return road0;
    }

    public void setRoad0(String road0) {
        this.road0 = road0;
    }

    public String getRoad1() {
        return road1;
    }

    public void setRoad1(String road1) {
        this.road1 = road1;
    }

    public String getRoad2() {
        return road2;
    }

    public void setRoad2(String road2) {
        this.road2 = road2;
    }

    public String getRoad3() {
        return road3;
    }

    public void setRoad3(String road3) {
        this.road3 = road3;
    }

    public boolean isWork() {
        return isWork;
    }

    public void setWork(boolean isWork) {
        this.isWork = isWork;
    }

    public float getOilLevel() {
        return oilLevel;
    }

    public void setOilLevel(float oilLevel) {
        this.oilLevel = oilLevel;
    }

    public int getOilGetType() {
        return oilGetType;
    }

    /**
     * The field's Javadoc defines 0 and 1, but nothing here checks the range, and the value is not
     * carried through the map.
     */
    public void setOilGetType(int oilGetType) {
        this.oilGetType = oilGetType;
    }

    public String getOilLevelUnit() {
        return oilLevelUnit;
    }

    public void setOilLevelUnit(String oilLevelUnit) {
        this.oilLevelUnit = oilLevelUnit;
    }

    public boolean isKitchenAlarm() {
        return isKitchenAlarm;
    }

    public void setKitchenAlarm(boolean isKitchenAlarm) {
        this.isKitchenAlarm = isKitchenAlarm;
    }

    public boolean isFilter() {
        return isFilter;
    }

    public void setFilter(boolean isFilter) {
        this.isFilter = isFilter;
    }

    public boolean isOilNewValue() {
        return isOilNewValue;
    }

    public void setOilNewValue(boolean isOilNewValue) {
        this.isOilNewValue = isOilNewValue;
    }

    public int getOilCalcCount() {
        return oilCalcCount;
    }

    /**
     * Travels under the map key "oil_calc_time" in both directions.
     */
    public void setOilCalcCount(int oilCalcCount) {
        this.oilCalcCount = oilCalcCount;
    }

    public float getOilTemperature() {
        return oilTemperature;
    }

    public void setOilTemperature(float oilTemperature) {
        this.oilTemperature = oilTemperature;
    }

    public String getOilTempUnit() {
        return oilTempUnit;
    }

    public void setOilTempUnit(String oilTempUnit) {
        this.oilTempUnit = oilTempUnit;
    }

    public float getOilTempValue() {
        return oilTempValue;
    }

    public void setOilTempValue(float oilTempValue) {
        this.oilTempValue = oilTempValue;
    }

    public long getGpsTime() {
        return gpsTime;
    }

    /**
     * Replaces the construction-time default; getFromMap calls it only when gps_datetime is
     * present.
     */
    public void setGpsTime(long gpsTime) {
        this.gpsTime = gpsTime;
    }

}
