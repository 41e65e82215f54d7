/*
 * Holds one real-time vehicle snapshot as a plain serializable data object: a timestamp, speed,
 * ignition state, oil level, raw and offset GPS coordinates, an oil-freshness flag and four switch
 * states. There is no logic or validation. Each field is read and written only through its
 * accessors, so callers may fill it in any order.
 */
package com.valdanix.vehicle.data.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 车辆实时数据<br>
 */
public class VehicleAttrNew implements Serializable, JsonPoJo {

	/**
	 * Fixed serialization id, so instances serialized before a field change still deserialize as
	 * long as this value is kept.
	 */
	private static final long	serialVersionUID		= -2403709777396334202L;

	/**
	 * Has no default, so it stays null until setGuid is called.
	 */
	private String guid;

	/**
	 * 实时数据生成时间
	 */
	private Date				occurTime				= new Date();

	/**
	 * 速度
	 */
	private float				speed;

	/**
	 * 油门点火状态
	 */
	private boolean				ignitionStatus;

	/**
	 * 当前油量百分比，-1表示无效
	 */
	private float				oilLevel;

	/**
	 * GPS纬度，-1表示无效
	 */
	private double				gpsLatitude;

	/**
	 * GPS经度，-1表示无效
	 */
	private double				gpsLongitude;

	// 偏移后经度
	private double				gpsDeviationLongitude;

	// 偏离后纬度
	private double				gpsDeviationLatitude;

	/**
	 * 对于上报的是否是最新的油量值(可能有暂停和延迟上报)
	 */
	private boolean				oilNewValue;

	// 开关状态0
	private boolean				switching0;

	// 开关状态1
	private boolean				switching1;

	// 开关状态2
	private boolean				switching2;

	// 开关状态3
	private boolean				switching3;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * Defaults to the moment the object was constructed, not when the data was reported, unless
	 * setOccurTime overrides it; null is not rejected.
	 */
	public Date getOccurTime() {
		return occurTime;
	}

	public void setOccurTime(Date occurTime) {
		this.occurTime = occurTime;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public boolean isIgnitionStatus() {
		return ignitionStatus;
	}

	/**
	 * Returns the same field as isIgnitionStatus, so both boolean accessor naming styles find it.
	 */
	public boolean getIgnitionStatus() {
		return ignitionStatus;
	}

	public void setIgnitionStatus(boolean ignitionStatus) {
		this.ignitionStatus = ignitionStatus;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * -1 marks an invalid level, but a fresh instance holds 0 until set.
	 */
	public float getOilLevel() {
		return oilLevel;
	}

	public void setOilLevel(float oilLevel) {
		this.oilLevel = oilLevel;
	}

	/**
	 * -1 marks invalid; an unset coordinate holds 0.0, not -1.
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

	/**
	 * The offset coordinates are stored independently and never derived from the raw pair here, so
	 * each pair must be set on its own.
	 */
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

	public boolean isOilNewValue() {
		return oilNewValue;
	}

	public void setOilNewValue(boolean oilNewValue) {
		this.oilNewValue = oilNewValue;
	}

	/**
	 * All four switch states default to false until set.
	 */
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

}
