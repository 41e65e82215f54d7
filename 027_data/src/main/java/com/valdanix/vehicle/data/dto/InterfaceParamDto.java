/*
 * Carries one interface parameter record for a terminal: the interface type and id, the baud rate,
 * an attached extension device's type and code, and a flag for whether configuration must be
 * requested. All fields are wrapper types with no defaults, so any field never set reads as null.
 */
package com.valdanix.vehicle.data.dto;

import java.io.Serializable;

/**
 * 接口参数表Dto定义
 *
 */
public class InterfaceParamDto implements Serializable {
    private String deviceId;

    /**
     * 接口类型
     */
    private Integer type;

    private Integer interfaceId;

    /**
     * 波特率
     */
    private Integer baudRate;

    /**
     * 扩展设备类型
     */
    private String extendDeviceType;

    /**
     * 扩展设备唯一编码
     */
    private String extendDeviceCode;

    /**是否需要请求配置*/
    private Boolean needQueryData;
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getInterfaceId() {
        return interfaceId;
    }

    public void setInterfaceId(Integer interfaceId) {
        this.interfaceId = interfaceId;
    }

    public Integer getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(Integer baudRate) {
        this.baudRate = baudRate;
    }

    public String getExtendDeviceType() {
        return extendDeviceType;
    }

    public void setExtendDeviceType(String extendDeviceType) {
        this.extendDeviceType = extendDeviceType;
    }

    public String getExtendDeviceCode() {
        return extendDeviceCode;
    }

    public void setExtendDeviceCode(String extendDeviceCode) {
        this.extendDeviceCode = extendDeviceCode;
    }

    /**
     * May return null when the flag was never set; unboxing it directly in an if condition then
     * throws NullPointerException.
     */
    public Boolean getNeedQueryData() {
        return needQueryData;
    }

    public void setNeedQueryData(Boolean needQueryData) {
        this.needQueryData = needQueryData;
    }
}
