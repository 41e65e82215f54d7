/*
 * Maps one vehicle record of GPS, vehicle, input, status and oil readings to the MongoDB
 * collection raw_data through Spring Data annotations, with a plain getter and setter per field.
 * Most fields carry an explicit snake_case @Field key. Renaming a Java field keeps the stored key,
 * but editing a @Field value changes which stored key is read and written. Readings use primitive
 * types, so a key missing from a stored document leaves the field at 0, 0.0 or false,
 * indistinguishable from a real zero. The status and alarm values are excluded from persistence
 * and exist only on the object in memory.
 */
package com.valdanix.vehicle.data.model;

import java.io.Serializable;

import javax.persistence.Id;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * 原始数据
 */
@Document(collection = "raw_data")
public class RawData implements Serializable {


    /**
     * A String property named id is mapped by Spring Data MongoDB to the document's _id key.
     */
    @Id
    private String id;

    /**
     * 创建时间
     */
    private long createTime;
    /**
     * guid
     */
    @Field("guid")
    private String guid;
    /**
     * 发生时间
     */
    @Field("occur_time")
    private long occurTime;
    /** 开始是 GPS模块返回的参数 */
    /**
     * gpsValid//GPS有效性
     */
    @Field("gps_valid")
    private boolean gpsValid;
    /** gps数量 */
    @Field("gps_count")
    private int gpsCount;
    /**
     * gps纬度
     */
    @Field("gps_lat")
    private double gpsLatitude;
    /**
     * gps经度
     */
    @Field("gps_lon")
    private double gpsLongitude;
    /**
     * gps海拔高度
     */
    @Field("gps_altitude")
    private float gpsAltitude;
    /**
     * gps速度
     */
    @Field("gps_speed")
    private float gpsSpeed;
    /**
     * gps方向
     */
    @Field("gps_direction")
    private float gpsDirection;
    /**
     * gps里程
     */
    @Field("gps_mileage")
    private float gpsMileage;
    /**
     * 车速
     */
    @Field("speed")
    private float speed;
    /**
     * 车辆里程
     */
    @Field("vehicle_mileage")
    private float vehicleMileage;
    /**
     * 开始是开关量参数 开关量输入0
     */
    @Field("switching0")
    private boolean switching0;
    /**
     * 开关量输入1
     */
    @Field("switching1")
    private boolean switching1;
    /**
     * 开关量输入2
     */
    @Field("switching2")
    private boolean switching2;
    /**
     * 开关量输入3
     */
    @Field("switching3")
    private boolean switching3;
    /**
     * 开始是模拟量 0模拟量输入0
     */
    @Field("analog0")
    private int analog0;

    /**
     * 1模拟量输入1
     */
    @Field("analog1")
    private int analog1;
    /**
     * 2模拟量输入2
     */
    @Field("analog2")
    private int analog2;
    /**
     * 3模拟量输入3
     */
    @Field("analog3")
    private int analog3;
    /** 开始是RS232串口状态值 **/
    @Field("rs232_statu1")
    private boolean rs232Statu1;
    @Field("rs232_statu2")
    private boolean rs232Statu2;
    @Field("rs232_statu3")
    private boolean rs232Statu3;
    @Field("rs232_statu4")
    private boolean rs232Statu4;
    @Field("rs232_statu5")
    private boolean rs232Statu5;
    @Field("rs232_statu6")
    private boolean rs232Statu6;

    /** 开始是其他状态值 */
    /**
     * ignition_status//是否点火
     */
    @Field("ignition_status")
    private boolean ignitionStatus;
    /**
     * fire_status
     */
    @Field("fire_status")
    private boolean fireStatus;
    /**
     * gps_status//GPS状态
     */
    @Field("gps_status")
    private boolean gpsStatus;
    /**
     * sd_status//sd卡状态
     */
    @Field("sd_status")
    private boolean sdStatus;


    /**
     * 是否GPS报警
     */
    @Field("is_gps_alarm")
    private boolean isGpsAlarm;
    /**
     * 是否工作报警
     */
    @Field("is_work_alarm")
    private boolean isWorkAlarm;


    /**
     * 车辆ID
     */
    @Field("vehicle_id")
    private String vehicleId;
    /**
     * 设备编号
     */
    @Field("device_num")
    private String deviceNum;

    /**
     * 是否偏移
     */
    @Field("is_gps_deviation")
    private boolean isGpsDeviation;
    /**
     * 偏移经度
     */
    @Field("gps_deviation_longitude")
    private double gpsDeviationLongitude;
    /**
     * 偏移纬度
     */
    @Field("gps_deviation_latitude")
    private double gpsDeviationLatitude;

    /**
     * A String, so unlike the primitive fields it stays null when the document has no address key.
     */
    @Field("address")
    private String address;

    /*-----------------------------------扩展-------------------------------*/
    /**
     * 路况
     */
    @Field("road0")
    private String road0;

    /**
     * road0 to road3 are four parallel string slots mapped the same way; only road0 carries a
     * descriptive comment.
     */
    @Field("road1")
    private String road1;

    @Field("road2")
    private String road2;

    @Field("road3")
    private String road3;

    @Field("is_work")
    private boolean isWork;

    /**
     * The level is a bare float, and its unit is stored separately as text in oilLevelUnit, so the
     * value is only meaningful read together with that unit.
     */
    @Field("oil_level")
    private float oilLevel;

    /**
     * Kept as a raw int; nothing in this class gives its values a meaning.
     */
    @Field("oil_get_type")
    private int oilGetType;

    @Field("oil_level_unit")
    private String oilLevelUnit;

    @Field("is_kitchen_alarm")
    private boolean isKitchenAlarm;

    @Field("is_filter")
    private boolean isFilter;

    @Field("is_oil_new_value")
    private boolean isOilNewValue;

    /**
     * A primitive int, so a document without oil_calc_count reads back as 0.
     */
    @Field("oil_calc_count")
    private int oilCalcCount;

    /**
     * oilTemperature and oilTempValue are two separate floats under their own keys, with
     * oilTempUnit stored as text beside them; this class does not relate the two values.
     */
    @Field("oil_temperature")
    private float oilTemperature;

    @Field("oil_temp_unit")
    private String oilTempUnit;

    @Field("oil_temp_value")
    private float oilTempValue;

    /**
     * gps 时间
     */
    @Field("gps_time")
    private long gpsTime = System.currentTimeMillis();

    /**
     * 状态值
     */
    @Transient
    private long status;

    /**
     * 报警状态值
     */
    @Transient
    private long alarm;


    /**
     * Null on a new instance until set; Spring Data MongoDB fills a null String id when the
     * document is inserted.
     */
    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public long getCreateTime() {
        return createTime;
    }


    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    public String getGuid() {
        return guid;
    }


    public void setGuid(String guid) {
        this.guid = guid;
    }


    public long getOccurTime() {
        return occurTime;
    }


    public void setOccurTime(long occurTime) {
        this.occurTime = occurTime;
    }


    /**
     * Validity is its own flag, separate from the coordinates; the latitude and longitude getters
     * return whatever was stored regardless of it.
     */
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


    /**
     * A record without gps_lat and gps_lon reads as 0.0, 0.0, which is a real point, so the
     * coordinates alone cannot show that a position is absent.
     */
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


    /**
     * speed and gpsSpeed are separate floats under the keys speed and gps_speed; this class does
     * not derive one from the other, and the same holds for vehicleMileage and gpsMileage.
     */
    public float getSpeed() {
        return speed;
    }


    public void setSpeed(float speed) {
        this.speed = speed;
    }


    public float getVehicleMileage() {
        return vehicleMileage;
    }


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
     * No this. is needed because the parameter name gpsAlarm differs from the field name
     * isGpsAlarm.
     */
    public void setGpsAlarm(boolean gpsAlarm) {
        isGpsAlarm = gpsAlarm;
    }


    public boolean isWorkAlarm() {
        return isWorkAlarm;
    }


    public void setWorkAlarm(boolean workAlarm) {
        isWorkAlarm = workAlarm;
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


    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }


    /**
     * Only flags the record; the deviation longitude and latitude are separate doubles that stay
     * 0.0 unless set.
     */
    public boolean isGpsDeviation() {
        return isGpsDeviation;
    }


    public void setGpsDeviation(boolean gpsDeviation) {
        isGpsDeviation = gpsDeviation;
    }


    public double getGpsDeviationLongitude() {
        return gpsDeviationLongitude;
    }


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


    public void setWork(boolean work) {
        isWork = work;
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


    public void setKitchenAlarm(boolean kitchenAlarm) {
        isKitchenAlarm = kitchenAlarm;
    }


    public boolean isFilter() {
        return isFilter;
    }


    public void setFilter(boolean filter) {
        isFilter = filter;
    }


    public boolean isOilNewValue() {
        return isOilNewValue;
    }


    public void setOilNewValue(boolean oilNewValue) {
        isOilNewValue = oilNewValue;
    }


    public int getOilCalcCount() {
        return oilCalcCount;
    }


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


    /**
     * Returns the construction time when no gps_time was ever set, because the field initializer
     * runs for every new instance. A stored gps_time read back replaces it. The value is in
     * milliseconds since the epoch, as System.currentTimeMillis returns.
     */
    public long getGpsTime() {
        return gpsTime;
    }


    public void setGpsTime(long gpsTime) {
        this.gpsTime = gpsTime;
    }


    public long getStatus() {
        return status;
    }


    public void setStatus(long status) {
        this.status = status;
    }


    /**
     * Like status, alarm lives only on the in-memory object and is 0 after loading.
     */
    public long getAlarm() {
        return alarm;
    }


    /**
     * Changing it does not change the stored document, since the field is excluded from
     * persistence.
     */
    public void setAlarm(long alarm) {
        this.alarm = alarm;
    }

}
