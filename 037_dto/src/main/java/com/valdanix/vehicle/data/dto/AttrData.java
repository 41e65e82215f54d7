/*
 * Mutable JavaBean that carries one device's attribute record: identifier, genre, maker, type and
 * code strings, SIM ICCID, hardware and firmware versions, and two 16-bit attribute values for the
 * GNSS and communication modules.
 */
package com.valdanix.vehicle.data.dto;

import java.io.Serializable;

/**
 * None of the ten fields is transient, so default Java serialization writes all of them.
 */
public class AttrData implements Serializable {

	/**
	 * The String fields stay null until their setters run, and no setter rejects null or empty
	 * values.
	 */
	private String deviceId;
	private String devicGenre;
	private String makerId;
	private String deviceType;
	private String deviceCode;
	private String devSimIccid;
	private String devHardwareVer;
	private String devFirmwareVer;
	/**
	 * A short is signed, so a raw unsigned value such as 0x8001 reads back as -32767; masking with
	 * & 0xFFFF recovers 32769. Both shorts default to 0.
	 */
	private short gnssModuleAttr;
	private short communicationModuleAttr;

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
}
