package com.valdanix.kelong.data.dto;

import java.util.Date;

/**
 * OBD数据
 */
public class ObdDataDto {

    // 设备id (设备类型 + 设备编码)
    private String deviceId;

    // 监测时间
    private Date time;

    // 入库时间
    private Date createTime;

    // 是否有累计油耗
    private boolean totalCostOilFlag;

    // 累计油耗
    private Float totalCostOilValue;

    // 累计油耗单位
    private String totalCostOilUnit;

    // 是否有剩余油量
    private boolean remainOilFlag;

    // 剩余油量
    private Float remainOilValue;

    // 剩余油量单位
    private String remainOilUnit;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public boolean isTotalCostOilFlag() {
        return totalCostOilFlag;
    }

    public void setTotalCostOilFlag(boolean totalCostOilFlag) {
        this.totalCostOilFlag = totalCostOilFlag;
    }

    public Float getTotalCostOilValue() {
        return totalCostOilValue;
    }

    public void setTotalCostOilValue(Float totalCostOilValue) {
        this.totalCostOilValue = totalCostOilValue;
    }

    public String getTotalCostOilUnit() {
        return totalCostOilUnit;
    }

    public void setTotalCostOilUnit(String totalCostOilUnit) {
        this.totalCostOilUnit = totalCostOilUnit;
    }

    public boolean isRemainOilFlag() {
        return remainOilFlag;
    }

    public void setRemainOilFlag(boolean remainOilFlag) {
        this.remainOilFlag = remainOilFlag;
    }

    public Float getRemainOilValue() {
        return remainOilValue;
    }

    public void setRemainOilValue(Float remainOilValue) {
        this.remainOilValue = remainOilValue;
    }

    public String getRemainOilUnit() {
        return remainOilUnit;
    }

    public void setRemainOilUnit(String remainOilUnit) {
        this.remainOilUnit = remainOilUnit;
    }

}
