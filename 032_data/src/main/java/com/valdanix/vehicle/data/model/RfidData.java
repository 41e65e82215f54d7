/*
 * MongoDB document for the rfid_data collection. It is a plain Serializable bean of device
 * identifiers, a count and two timestamps, with getters and setters only.
 */
package com.valdanix.vehicle.data.model;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 车辆RFID数据
 */
@Document(collection = "rfid_data")
public class RfidData implements Serializable {

    /**
     * Mapped to the document's _id.
     */
    @Id
    private String id;
    /**
     * deviceId, deviceType and deviceCode are independent strings, and nothing here checks that
     * they agree.
     */
    private String deviceId;
    private String deviceType;
    private String deviceCode;
    private String espId;
    private String dataPacketCode;
    /**
     * An Integer wrapper, so it may be null; unboxing it while null throws NullPointerException.
     */
    private Integer num;
    /**
     * time is a Long while createTime is a Date, so the two are stored in different forms.
     * Comparing them needs a conversion such as Date.getTime().
     */
    private Long time;
    private Date createTime;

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

    public String getEspId() {
        return espId;
    }

    public void setEspId(String espId) {
        this.espId = espId;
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

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

}
