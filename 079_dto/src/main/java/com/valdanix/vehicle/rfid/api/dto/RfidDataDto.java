/*
 * Keeps device type and device code in separate fields, unlike VehicleRfidDto's single deviceId.
 * It does not extend BaseVehicleRfidDto, so it has no sub-device, source or record-time fields.
 * Its time is a boxed Long and is null when absent.
 */
package com.valdanix.vehicle.rfid.api.dto;

/**
 * http接收的一条RFID读卡数据
 */
public class RfidDataDto {

    private String deviceType;
    private String deviceCode;
    private String cardNum;
    private Long time;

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

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
