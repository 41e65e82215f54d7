/*
 * Adds deviceId and cardNum to the shared base fields. The tests publish this shape on the
 * processed-data topic, keyed as deviceId:cardNum.
 */
package com.valdanix.vehicle.rfid.api.dto;

/**
 * 车辆RFID读卡数据: 设备(类型+编号)与卡号
 */
public class VehicleRfidDto extends BaseVehicleRfidDto {

    private String deviceId;
    private String cardNum;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }
}
