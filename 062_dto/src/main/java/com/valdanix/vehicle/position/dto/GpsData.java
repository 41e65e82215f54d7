package com.valdanix.vehicle.position.dto;

import java.io.Serializable;

/**
 * GPS数据实体类
 */
public class GpsData implements Serializable {
    /**
     * Every field is a wrapper type or String, so any of them may be null. The class is
     * Serializable, so any field added here must also be of a serializable type.
     */
    private Long occurTime;
    private Long createTime;
    private Long date;
    private String guid;
    private Long gpsTime;
    private Boolean gpsValid;
    private Double latitude;
    private Double longitude;
    private Float altitude;
    private Integer gpsCount;

    private Float gpsSpeed;
    private Float gpsDirection;
    private Boolean ignitionStatus;
    /**
     * This is kept as raw text; nothing in this class parses or checks it as JSON.
     */
    private String extendJson;
    private String lastModifiedBy;

    /**
     * 构造器。
     *
     * @param occurTime 发生时间
     * @param createTime 创建时间
     * @param guid 车辆唯一标识
     * @param latitude 纬度
     * @param longitude 经度
     * @param altitude 海拔
     * @param date 日期
     * @param gpsTime gps时间
     * @param gpsCount gps天线数量
     * @param gpsSpeed gps速度
     * @param gpsDirection gps方向
     * @param ignitionStatus 点火状态
     * @param gpsValid gps标识
     * @param extendJson 扩展json
     * @param lastModifiedBy 最后修改人
     */
    public GpsData(Long occurTime, Long createTime, String guid, Double latitude, Double longitude, 
            Float altitude, Long date, Long gpsTime, Integer gpsCount, Float gpsSpeed, 
            Float gpsDirection, Boolean ignitionStatus, Boolean gpsValid, String extendJson, 
            String lastModifiedBy) {
        // The arguments are not in field declaration order: guid comes before latitude, and date
        // and gpsTime come after altitude. Several neighbouring arguments share a type, such as
        // date and gpsTime (both Long), altitude, gpsSpeed and gpsDirection (all Float), and
        // ignitionStatus and gpsValid (both Boolean). Swapping any of these in a positional call
        // still compiles but stores wrong values, so keep callers in step with this signature.
        this.occurTime = occurTime;
        this.createTime = createTime;
        this.guid = guid;
        this.gpsTime = gpsTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.date = date;
        this.gpsCount = gpsCount;
        this.gpsSpeed = gpsSpeed;
        this.gpsDirection = gpsDirection;
        this.ignitionStatus = ignitionStatus;
        this.gpsValid = gpsValid;
        this.extendJson = extendJson;
        this.lastModifiedBy = lastModifiedBy;
    }

    /**
     * 构造器。
     */
    public GpsData() {
        // Leaves every field null until its setter is called.
        super();
    }

    /**
     * 获取 车辆发生时间。
     *
     * @return 车辆发生时间
     */
    public Long getOccurTime() {
        return occurTime;
    }

    /**
     * 设置 车辆发生时间。
     *
     * @param occurTime 车辆发生时间
     */
    public void setOccurTime(Long occurTime) {
        // Like every setter here, this stores the value as given, including null, with no range or
        // format check.
        this.occurTime = occurTime;
    }

    /**
     * 获取 创建时间。
     *
     * @return 创建时间
     */
    public Long getCreateTime() {
        return createTime;
    }

    /**
     * 设置 创建时间。
     *
     * @param createTime 创建时间
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * 获取 日期。
     *
     * @return 日期
     */
    public Long getDate() {
        return date;
    }

    /**
     * 设置 日期。
     *
     * @param date 日期
     */
    public void setDate(Long date) {
        this.date = date;
    }

    /**
     * 获取 车辆唯一标识。
     *
     * @return 车辆唯一标识
     */
    public String getGuid() {
        return guid;
    }

    /**
     * 设置 车辆唯一标识。
     *
     * @param guid 车辆唯一标识
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * 获取 车辆GPS时间。
     *
     * @return 车辆GPS时间
     */
    public Long getGpsTime() {
        return gpsTime;
    }

    /**
     * 设置 车辆GPS时间。
     *
     * @param gpsTime 车辆GPS时间
     */
    public void setGpsTime(Long gpsTime) {
        this.gpsTime = gpsTime;
    }

    /**
     * 获取 GPS信号标识。
     *
     * @return GPS信号标识
     */
    public Boolean getGpsValid() {
        // This may return null when the value was never set. Unboxing the result into a primitive
        // boolean then throws NullPointerException.
        return gpsValid;
    }

    /**
     * 设置 GPS信号标识。
     *
     * @param gpsValid GPS信号标识
     */
    public void setGpsValid(Boolean gpsValid) {
        this.gpsValid = gpsValid;
    }

    /**
     * 获取 车辆纬度。
     *
     * @return 车辆纬度
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * 设置 车辆纬度。
     *
     * @param latitude 车辆纬度
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * 获取 车辆经度。
     *
     * @return 车辆经度
     */
    public Double getLongitude() {
        return longitude;
    }

    /**
     * 设置 车辆经度。
     *
     * @param longitude 车辆经度
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * 获取 车辆海拔。
     *
     * @return 车辆海拔
     */
    public Float getAltitude() {
        return altitude;
    }

    /**
     * 设置 车辆海拔。
     *
     * @param altitude 车辆海拔
     */
    public void setAltitude(Float altitude) {
        this.altitude = altitude;
    }

    /**
     * 获取 GPS天线数量。
     *
     * @return GPS天线数量
     */
    public Integer getGpsCount() {
        return gpsCount;
    }

    /**
     * 设置 GPS天线数量。
     *
     * @param gpsCount GPS天线数量
     */
    public void setGpsCount(Integer gpsCount) {
        this.gpsCount = gpsCount;
    }

    /**
     * 获取 车辆速度。
     *
     * @return 车辆速度
     */
    public Float getGpsSpeed() {
        return gpsSpeed;
    }

    /**
     * 设置 车辆速度。
     *
     * @param gpsSpeed 车辆速度
     */
    public void setGpsSpeed(Float gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    /**
     * 获取 车辆行驶方向。
     *
     * @return 车辆行驶方向
     */
    public Float getGpsDirection() {
        return gpsDirection;
    }

    /**
     * 设置 车辆行驶方向。
     *
     * @param gpsDirection 车辆行驶方向
     */
    public void setGpsDirection(Float gpsDirection) {
        this.gpsDirection = gpsDirection;
    }

    /**
     * 获取 点火状态。
     *
     * @return 点火状态
     */
    public Boolean getIgnitionStatus() {
        // This may also be null, so "ignition off" and "unknown" are separate states only as long
        // as callers test for null before unboxing.
        return ignitionStatus;
    }

    /**
     * 设置 点火状态。
     *
     * @param ignitionStatus 点火状态
     */
    public void setIgnitionStatus(Boolean ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    /**
     * 获取 扩展字段json。
     *
     * @return 扩展字段json
     */
    public String getExtendJson() {
        return extendJson;
    }

    /**
     * 设置 扩展字段json。
     *
     * @param extendJson 扩展字段json
     */
    public void setExtendJson(String extendJson) {
        this.extendJson = extendJson;
    }

    /**
     * 获取 最后更新人ID。
     *
     * @return 最后更新人ID
     */
    public String getLastModifiedBy() {
        return lastModifiedBy;
    }

    /**
     * 设置 最后更新人ID。
     *
     * @param lastModifiedBy 最后更新人ID
     */
    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }
}
