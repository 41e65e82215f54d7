package com.valdanix.vehicle.data.model;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 设备接口参数
 */
@Document(collection = "interface_param")
public class InterfaceParam implements Serializable {

    @Id
    private String id;
    private String deviceId;
    private Integer type;
    private Integer interfaceId;
    private Integer baudRate;
    private String extendDeviceType;
    private String extendDeviceCode;
    private Boolean needQueryData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public Boolean getNeedQueryData() {
        return needQueryData;
    }

    public void setNeedQueryData(Boolean needQueryData) {
        this.needQueryData = needQueryData;
    }

}
