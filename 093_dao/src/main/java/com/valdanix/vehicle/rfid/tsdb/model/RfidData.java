/*
 * Describes one RFID card read as a point in metric vehicle_rfid_data. The device id and card
 * number are both tag fields, the read time is the timestamp field, and the storage time and
 * message occurrence time are value fields. Only the storage time is flagged isCount.
 */
package com.valdanix.vehicle.rfid.tsdb.model;

import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TagField;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;

/**
 * RFID读卡数据, 存于百度时序数据库: 设备Id与卡号为标签
 */
@Metric(name = "vehicle_rfid_data")
public class RfidData {

    /* 设备Id(类型+编号) */
    @TagField
    private String deviceId;

    /* RFID卡号 */
    @TagField
    private String cardNum;

    /* 读卡时间 */
    @TimeField
    private Long time;

    /* 入库时间, 每个点都有 */
    @ValueField(isCount = true)
    private Long createTime;

    /* 消息发生时间 */
    @ValueField
    private Long occurTime;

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

    /**
     * Boxed Long, so a read saved without a time holds null here rather than 0.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(Long occurTime) {
        this.occurTime = occurTime;
    }
}
