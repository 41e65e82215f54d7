/*
 * Holds one tank water-meter reading as stored in the MongoDB collection "oil_water_data", with
 * timing, device and protocol identifiers, calibration and remaining amounts, temperature and a
 * new-data flag. It is a plain getter/setter bean with no logic of its own. WaterTransferService
 * reads documents of this type page by page and copies part of each one into WaterData.
 */
package com.valdanix.vehicle.water.data.transfer.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * @Description 水箱水表 数据接收表 
 */
@Document(collection = "oil_water_data")
public class OilWaterData implements Serializable {
	/**
	 * Document key; WaterTransferService sorts on "id" ascending so that skip-based paging returns
	 * pages in a stable order.
	 */
	@Id
	private String id;
	/** 创建时间 */
	private Date createTime;
	/** 设备Id */
	private String deviceId;
	/** 接口Id */
	private Integer interfaceId;
	/** 子协议Id */
	private String subProtocolCode;
	/** 当前时间 时间戳 */
	private Date time;
	/** 测量方式 0模拟测量  1超声波测量 */
	private String measureType;
	/** 标定单位 */
	private String usedUnit;
	/** 标定值 */
	private Float usedVal;
	/** 剩余量单位 */
	private String remainUnit;
	/** 实际值 */
	private Float actualVal;
	/** 温度 摄氏度（℃） */
	private Float temperature;
	/** 多站编号 */
	private Integer count;
	private Float tempVal;
	/** 标识为是否为新数据 */	
	@Field("newVal")
	private Boolean isNewVal; 
	
	/**
	 * Codes kept in measureType as strings: "0" for analog measurement and "1" for ultrasonic,
	 * matching the field comment above.
	 */
	public static final String MEASURETYPE_ANALOG = "0";
	public static final String MEASURETYPE_ULTRASOUND = "1";
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public Integer getInterfaceId() {
		return interfaceId;
	}
	public void setInterfaceId(Integer interfaceId) {
		this.interfaceId = interfaceId;
	}
	public String getSubProtocolCode() {
		return subProtocolCode;
	}
	public void setSubProtocolCode(String subProtocolCode) {
		this.subProtocolCode = subProtocolCode;
	}
	public Date getTime() {
		return time;
	}
	public void setTime(Date time) {
		this.time = time;
	}
	public String getMeasureType() {
		return measureType;
	}
	public void setMeasureType(String measureType) {
		this.measureType = measureType;
	}
	public String getUsedUnit() {
		return usedUnit;
	}
	public void setUsedUnit(String usedUnit) {
		this.usedUnit = usedUnit;
	}
	public Float getUsedVal() {
		return usedVal;
	}
	public void setUsedVal(Float usedVal) {
		this.usedVal = usedVal;
	}
	public String getRemainUnit() {
		return remainUnit;
	}
	public void setRemainUnit(String remainUnit) {
		this.remainUnit = remainUnit;
	}
	public Float getActualVal() {
		return actualVal;
	}
	public void setActualVal(Float actualVal) {
		this.actualVal = actualVal;
	}
	public Float getTemperature() {
		return temperature;
	}
	public void setTemperature(Float temperature) {
		this.temperature = temperature;
	}
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	public Float getTempVal() {
		return tempVal;
	}
	public void setTempVal(Float tempVal) {
		this.tempVal = tempVal;
	}
	/**
	 * Named getNewVal/setNewVal rather than isNewVal, and returns the boxed Boolean, so callers
	 * must allow for null.
	 */
	public Boolean getNewVal() {
		return isNewVal;
	}
	public void setNewVal(Boolean newVal) {
		isNewVal = newVal;
	}
}
