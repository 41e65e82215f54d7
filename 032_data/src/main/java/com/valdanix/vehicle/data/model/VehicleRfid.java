/*
 * Defines the JPA entity for the vehicle_rfid table, holding one received RFID packet with its
 * packet number, source ids, timestamp and device type. Getters and setters expose each column.
 * model2dto converts an entity into a VehicleRfidDto by copying values. The constructors fill a
 * new row, with or without an id, before it is saved.
 */
package com.valdanix.vehicle.data.model;

import com.valdanix.vehicle.data.dto.VehicleRfidDto;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 
 * @Package com.valdanix.vehicle.data.model
 * @Description: vehicle_rfid
 */
@Entity
@Table(name="vehicle_rfid")
public class VehicleRfid {

	/**
	 * The persistence provider fills the key when the row is first persisted, so a new instance
	 * keeps it null until then.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	Long id;

	@Column(name = "data_packet_code")
	String dataPacketCode; //协议固定起始/结束分割字符串，内容为start、end

	@Column(name ="num")
	Integer num; //包序号

	/**
	 * Kept apart from deviceId; both are stored and copied separately.
	 */
	@Column(name = "esp_id")
	String espId; //idf设备id

	@Column(name = "time")
	Long time; //时间戳

	@Column(name = "device_id")
	String deviceId; // 用于和gps数据交换的设备id

	@Column(name = "device_type")
	String deviceType; // 食堂

	@Column(name = "device_code")
	String deviceCode; //新增rfid设备code

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDataPacketCode() {
		return dataPacketCode;
	}

	public void setDataPacketCode(String dataPacketCode) {
		this.dataPacketCode = dataPacketCode;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public String getEspId() {
		return espId;
	}

	public void setEspId(String espId) {
		this.espId = espId;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	/**
	 * Builds the DTO field by field: id, deviceId, time, num, dataPacketCode, deviceType and
	 * espId. A null vr throws NullPointerException at the first getter.
	 */
	public static VehicleRfidDto model2dto(VehicleRfid vr){
		VehicleRfidDto dto  = new VehicleRfidDto();
		dto.setId(vr.getId());
		dto.setDeviceId(vr.getDeviceId());
		dto.setTime(vr.getTime());
		dto.setNum(vr.getNum());
		dto.setDataPacketCode(vr.getDataPacketCode());
		dto.setDeviceType(vr.getDeviceType());
		dto.setEspId(vr.getEspId());
		return dto;
	}

	/**
	 * Used for a row not yet saved: id stays null for generation, and deviceCode stays null until
	 * setDeviceCode is called.
	 */
	public VehicleRfid(String dataPacketCode, Integer num, String espId, Long time, String deviceId, String deviceType) {

		this.dataPacketCode = dataPacketCode;
		this.num = num;
		this.espId = espId;
		this.time = time;
		this.deviceId = deviceId;
		this.deviceType = deviceType;
	}

	/**
	 * Takes an explicit id, such as for a row that already exists. deviceCode is still left null.
	 */
	public VehicleRfid(Long id, String dataPacketCode, Integer num, String espId, Long time, String deviceId, String deviceType) {
		this.id = id;
		this.dataPacketCode = dataPacketCode;
		this.num = num;
		this.espId = espId;
		this.time = time;
		this.deviceId = deviceId;
		this.deviceType = deviceType;
	}

	/**
	 * No-argument constructor that JPA needs to create instances when loading rows.
	 */
	public VehicleRfid() {
	}
}
