/*
 * Carries one vehicle reading that combines a GPS fix (position, speed, ignition, eight switch
 * inputs and four analog inputs) with a fuel or sensor measurement (remaining and equivalent
 * values with their units). Every field is a nullable wrapper with a plain getter and setter and
 * no checks, so any value that is never set stays null. GpsOilUtils turns an instance into a GPS
 * message and into an oil message. Whether it builds either message depends on which fields are
 * null.
 */
package com.valdanix.data.dto;

/**
 * A mutable bean with the implicit no-argument constructor. Nothing is validated or defaulted, so
 * consumers must handle null from every getter.
 */
public class GpsOilDto {
    /**
     * 最后修改人
     */
    private String lastModifiedBy;
    /**
     * 车辆身份标识
     */
    private String guid;

    /**
     * 定位时间(gps_datetime)
     */
    private Long gpsTime;
    /**
     * 是否定位(gpsValid)
     */
    private Boolean gpsValid;
    /**
     * 经度(gps_longitude)
     */
    private Double gpsLongitude;
    /**
     * 纬度(gps_latitude)
     */
    private Double gpsLatitude;
    /**
     * 方向(gps_direction)
     */
    private Double gpsDirection;
    /**
     * 里程 (gps_mileage)
     */
    private Double gpsMileage;

    /**
     * 速度(gps_speed)
     */
    private Double gpsSpeed;
    /**
     * 车速（ct_speed）
     */
    private Double speed;
    /**
     * 海拔高度（gps_altitude）
     */
    private Double gpsAltitude;
    /**
     * 定位星数(gps_num)
     */
    private Integer gpsCount;
    /**
     * GPS信号(精准定位)
     */
    private Boolean gpsStatus;
    /**
     * 是否点火（ignition）
     */
    private Boolean ignitionStatus;
    /**
     * 是否点火
     */
    private Boolean fireStatus;
    /**
     * 开关0（switch0）
     */
    private Boolean switching0;
    /**
     * 开关1（switch1）
     */
    private Boolean switching1;
    /**
     * 开关2（switch2）
     */
    private Boolean switching2;
    /**
     * 开关3（switch3）
     */
    private Boolean switching3;
    /**
     * 开关4（switch4）
     */
    private Boolean switching4;
    /**
     * 开关5（switch5）
     */
    private Boolean switching5;
    /**
     * 开关6（switch6）
     */
    private Boolean switching6;
    /**
     * 开关7（switch7）
     */
    private Boolean switching7;
    /**
     * 模拟0（analog0）
     */
    private Integer analog0;
    /**
     * 模拟1（analog1）
     */
    private Integer analog1;
    /**
     * 模拟2（analog2）
     */
    private Integer analog2;
    /**
     * 模拟3（analog3）
     */
    private Integer analog3;
    /**
     * 采集类型
     */
    private String measureType;
    /**
     * 剩余值
     */
    private Double remainVal;
    /**
     * 剩余值单位
     */
    private String remainUnit;
    /**
     * 当量值
     */
    private Double usedVal;
    /**
     * 当量值单位
     */
    private String usedUnit;
    /**
     * 是否新值
     */
    private Boolean newVal;
    /**
     * 油压或者浓度传感器读取的值
     */
    private Integer count;
    /**
     * 扩展字段
     */
    private String extendJson;

    /**
     * Copied into the GPS parameter map under the key lastModifiedBy; the oil message does not
     * carry it.
     */
    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    /**
     * GpsOilUtils splits this value: the first five characters become the device type and the rest
     * becomes the device code. It must therefore be non-null and at least five characters long, or
     * the substring call throws.
     */
    public String getGuid() {
        return guid;
    }

    /**
     * For device type BB809 the value is read as underscore-separated parts, where part 1 is the
     * device code and part 2 is the vehicle number.
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * One value feeds two keys: gps_datetime in the GPS map and subProtocolTime in the oil map.
     * Nothing here converts its unit.
     */
    public Long getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(Long gpsTime) {
        this.gpsTime = gpsTime;
    }

    /**
     * Sent as gpsValid. It does not decide whether a GPS message is built; only latitude and
     * longitude do.
     */
    public Boolean getGpsValid() {
        return gpsValid;
    }

    public void setGpsValid(Boolean gpsValid) {
        this.gpsValid = gpsValid;
    }

    /**
     * If either longitude or latitude is null, getGpsDeviceMsg returns null and no GPS message is
     * built for the reading.
     */
    public Double getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(Double gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public Double getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(Double gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public Double getGpsDirection() {
        return gpsDirection;
    }

    public void setGpsDirection(Double gpsDirection) {
        this.gpsDirection = gpsDirection;
    }

    /**
     * Sent unchanged as gps_mileage.
     */
    public Double getGpsMileage() {
        return gpsMileage;
    }

    public void setGpsMileage(Double gpsMileage) {
        this.gpsMileage = gpsMileage;
    }

    public Double getGpsSpeed() {
        return gpsSpeed;
    }

    public void setGpsSpeed(Double gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    /**
     * Kept apart from gpsSpeed: this one is sent as ct_speed, while gpsSpeed is sent as gps_speed.
     */
    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public Double getGpsAltitude() {
        return gpsAltitude;
    }

    public void setGpsAltitude(Double gpsAltitude) {
        this.gpsAltitude = gpsAltitude;
    }

    /**
     * Sent as gps_num.
     */
    public Integer getGpsCount() {
        return gpsCount;
    }

    public void setGpsCount(Integer gpsCount) {
        this.gpsCount = gpsCount;
    }

    public Boolean getGpsStatus() {
        return gpsStatus;
    }

    public void setGpsStatus(Boolean gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    /**
     * Sent as ignition in the GPS map.
     */
    public Boolean getIgnitionStatus() {
        return ignitionStatus;
    }

    public void setIgnitionStatus(Boolean ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    public Boolean getFireStatus() {
        return fireStatus;
    }

    public void setFireStatus(Boolean fireStatus) {
        this.fireStatus = fireStatus;
    }

    /**
     * The switching fields map one-to-one onto the keys switch0 through switch7.
     */
    public Boolean getSwitching0() {
        return switching0;
    }

    public void setSwitching0(Boolean switching0) {
        this.switching0 = switching0;
    }

    public Boolean getSwitching1() {
        return switching1;
    }

    public void setSwitching1(Boolean switching1) {
        this.switching1 = switching1;
    }

    public Boolean getSwitching2() {
        return switching2;
    }

    public void setSwitching2(Boolean switching2) {
        this.switching2 = switching2;
    }

    public Boolean getSwitching3() {
        return switching3;
    }

    public void setSwitching3(Boolean switching3) {
        this.switching3 = switching3;
    }

    public Boolean getSwitching4() {
        return switching4;
    }

    public void setSwitching4(Boolean switching4) {
        this.switching4 = switching4;
    }

    public Boolean getSwitching5() {
        return switching5;
    }

    public void setSwitching5(Boolean switching5) {
        this.switching5 = switching5;
    }

    public Boolean getSwitching6() {
        return switching6;
    }

    public void setSwitching6(Boolean switching6) {
        this.switching6 = switching6;
    }

    public Boolean getSwitching7() {
        return switching7;
    }

    public void setSwitching7(Boolean switching7) {
        this.switching7 = switching7;
    }

    /**
     * analog0 through analog3 keep their own names as map keys.
     */
    public Integer getAnalog0() {
        return analog0;
    }

    public void setAnalog0(Integer analog0) {
        this.analog0 = analog0;
    }

    public Integer getAnalog1() {
        return analog1;
    }

    public void setAnalog1(Integer analog1) {
        this.analog1 = analog1;
    }

    public Integer getAnalog2() {
        return analog2;
    }

    public void setAnalog2(Integer analog2) {
        this.analog2 = analog2;
    }

    public Integer getAnalog3() {
        return analog3;
    }

    public void setAnalog3(Integer analog3) {
        this.analog3 = analog3;
    }

    /**
     * Copied unchanged into the oil message, together with the unit strings. No check ties a unit
     * to its value.
     */
    public String getMeasureType() {
        return measureType;
    }

    public void setMeasureType(String measureType) {
        this.measureType = measureType;
    }

    /**
     * If both this and usedVal are null, getOilDeviceMsg returns null. Either one alone is enough
     * to build the oil message, and the missing one is left as a null entry in the map.
     */
    public Double getRemainVal() {
        return remainVal;
    }

    public void setRemainVal(Double remainVal) {
        this.remainVal = remainVal;
    }

    public String getRemainUnit() {
        return remainUnit;
    }

    public void setRemainUnit(String remainUnit) {
        this.remainUnit = remainUnit;
    }

    public Double getUsedVal() {
        return usedVal;
    }

    public void setUsedVal(Double usedVal) {
        this.usedVal = usedVal;
    }

    public String getUsedUnit() {
        return usedUnit;
    }

    public void setUsedUnit(String usedUnit) {
        this.usedUnit = usedUnit;
    }

    /**
     * Sent under the key isNewValue, not newVal.
     */
    public Boolean getNewVal() {
        return newVal;
    }

    public void setNewVal(Boolean newVal) {
        this.newVal = newVal;
    }

    /**
     * Sent under the key count in the oil message.
     */
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Passed through as an opaque string under extendJson; nothing here parses it.
     */
    public String getExtendJson() {
        return extendJson;
    }

    public void setExtendJson(String extendJson) {
        this.extendJson = extendJson;
    }
}
