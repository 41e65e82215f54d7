/*
 * Holds the attribute set a terminal reports about itself: identifiers, SIM card number, hardware
 * and firmware versions, and two module attribute values. It is a plain mutable bean with no
 * logic: each field is reached only through its own getter and setter pair. It implements
 * Serializable so an instance can be serialized whole.
 */
package com.valdanix.vehicle.data.dto;

import java.io.Serializable;

/**
 * 
 * @ClassName: AttrData
 * @Description: 终端属性实体类
 */
public class AttrData implements Serializable {
	private String msgId; //消息id
	private String deviceId;//guid
	/**
	 * The getter and setter keep this spelling, so the bean property name is devicGenre; renaming
	 * the field alone leaves the accessors unchanged.
	 */
	private String devicGenre;//终端种类
	private String makerId;//制造商id
	private String deviceType;//终端型号
	private String deviceCode;//终端硬件加密标识（拼接方式同终端唯一码）
	private String devSimIccid;// SIM 卡号
	private String devHardwareVer;//硬件版本号
	private String devFirmwareVer;//固件版本号
	/**
	 * Both module attributes are stored as short, so any value assigned from a wider integer type
	 * must fit the signed 16-bit range, -32768 to 32767, or it is cut by the cast.
	 */
	private short gnssModuleAttr; //GNSS 模块属性
	private short communicationModuleAttr;//通信模块属性

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDevicGenre() {
		return devicGenre;
	}

	public void setDevicGenre(String devicGenre) {
		this.devicGenre = devicGenre;
	}

	public String getMakerId() {
		return makerId;
	}

	public void setMakerId(String makerId) {
		this.makerId = makerId;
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

	public String getDevSimIccid() {
		return devSimIccid;
	}

	public void setDevSimIccid(String devSimIccid) {
		this.devSimIccid = devSimIccid;
	}

	public String getDevHardwareVer() {
		return devHardwareVer;
	}

	public void setDevHardwareVer(String devHardwareVer) {
		this.devHardwareVer = devHardwareVer;
	}

	public String getDevFirmwareVer() {
		return devFirmwareVer;
	}

	public void setDevFirmwareVer(String devFirmwareVer) {
		this.devFirmwareVer = devFirmwareVer;
	}

	public short getGnssModuleAttr() {
		return gnssModuleAttr;
	}

	public void setGnssModuleAttr(short gnssModuleAttr) {
		this.gnssModuleAttr = gnssModuleAttr;
	}

	public short getCommunicationModuleAttr() {
		return communicationModuleAttr;
	}

	public void setCommunicationModuleAttr(short communicationModuleAttrr) {
		this.communicationModuleAttr = communicationModuleAttrr;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	
	
}
