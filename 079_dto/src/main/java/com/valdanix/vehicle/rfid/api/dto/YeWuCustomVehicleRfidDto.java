/*
 * A second shape over the same base. It has no cardNum field, so the card number travels in espId.
 * It keeps deviceCode, deviceType and deviceId as separate fields, and nothing here derives any
 * one of them from the others, so each must be set on its own.
 */
package com.valdanix.vehicle.rfid.api.dto;

/**
 * 业务方(旧接口)的RFID读卡数据: deviceCode为类型+编号, deviceId为编号, espId为卡号
 */
public class YeWuCustomVehicleRfidDto extends BaseVehicleRfidDto {

    private String id;
    private String deviceCode;
    private String deviceType;
    private String deviceId;
    private String espId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEspId() {
        return espId;
    }

    public void setEspId(String espId) {
        this.espId = espId;
    }
}
