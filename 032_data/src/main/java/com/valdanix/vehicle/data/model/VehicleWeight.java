/*
 * Defines the JPA entity for the vehicle_weight table, holding one weighing packet. The row
 * carries gross, tare and total weight, rising and falling slope and intercept values, a CRC value
 * with its check result, a timestamp, a count and the linked device id. Every field is read and
 * written through a plain getter and setter. Nothing here computes or checks values, so any totals
 * or CRC results must be set by the caller before saving.
 */
package com.valdanix.vehicle.data.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 
 * @Package com.valdanix.vehicle.data.model
 * @Description: vehicle_weight
 */
@Entity
@Table(name="vehicle_weight")

public class VehicleWeight {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	Long id;

	/**
	 * The column is data_pack_code while the field is dataPacketCode. A query in JPQL uses the
	 * field name, and native SQL uses the column name.
	 */
	@Column(name = "data_pack_code")
	String dataPacketCode; //协议固定起始/结束分割字符串，内容为start、end

	@Column(name = "gross_weight")
	Double grossWeight; //设备采集的总重量

	@Column(name = "tare_weight")
	Double tareWeight; //皮重

	/**
	 * Stored as given. It is not derived from grossWeight and tareWeight inside this class.
	 */
	@Column(name = "total_weight")
	Double totalWeight;

	@Column(name ="up_intercept")
	Double upIntercept; //上升截距

	/**
	 * Paired with upIntercept in the same way that downSlope is paired with downIntercept. Each
	 * value is stored exactly as set.
	 */
	@Column(name ="up_slope")
	Double upSlope;

	@Column(name ="down_intercept")
	Double downIntercept; //下降截距

	@Column(name ="down_slope")
	Double downSlope;

	/**
	 * Holds the received CRC value. passCrcCheck records the result of the check separately and is
	 * not computed from this field.
	 */
	@Column(name ="crc")
	Integer crc;

	/**
	 * The wrapper type can be null when the check was never set. Unboxing it into a primitive
	 * boolean would then throw NullPointerException.
	 */
	@Column(name = "pass_crc_check")
	Boolean passCrcCheck; //是否通过crc校验

	@Column(name = "time")
	Long time; //时间

	/**
	 * A plain count column. It has no link to the size of any collection inside this entity.
	 */
	@Column(name = "total_count")
	Integer totalCount;

	@Column(name = "device_id")
	String deviceId; // 用于和gps数据交换的设备id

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

	public Double getGrossWeight() {
		return grossWeight;
	}

	public void setGrossWeight(Double grossWeight) {
		this.grossWeight = grossWeight;
	}

	public Double getTareWeight() {
		return tareWeight;
	}

	public void setTareWeight(Double tareWeight) {
		this.tareWeight = tareWeight;
	}

	public Double getTotalWeight() {
		return totalWeight;
	}

	public void setTotalWeight(Double totalWeight) {
		this.totalWeight = totalWeight;
	}

	public Double getUpIntercept() {
		return upIntercept;
	}

	public void setUpIntercept(Double upIntercept) {
		this.upIntercept = upIntercept;
	}

	public Double getUpSlope() {
		return upSlope;
	}

	public void setUpSlope(Double upSlope) {
		this.upSlope = upSlope;
	}

	public Double getDownIntercept() {
		return downIntercept;
	}

	public void setDownIntercept(Double downIntercept) {
		this.downIntercept = downIntercept;
	}

	public Integer getCrc() {
		return crc;
	}

	public void setCrc(Integer crc) {
		this.crc = crc;
	}

	public Double getDownSlope() {
		return downSlope;
	}

	public void setDownSlope(Double downSlope) {
		this.downSlope = downSlope;
	}

	/**
	 * Returns the stored Boolean as it is, which may be null.
	 */
	public Boolean getPassCrcCheck() {
		return passCrcCheck;
	}

	public void setPassCrcCheck(Boolean passCrcCheck) {
		this.passCrcCheck = passCrcCheck;
	}

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
