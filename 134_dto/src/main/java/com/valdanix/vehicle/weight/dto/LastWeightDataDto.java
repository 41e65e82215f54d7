/*
 * Adds an updateTime to all the inherited weighing fields; it is a Long, while the inherited
 * createTime is a Date.
 */
package com.valdanix.vehicle.weight.dto;

/**
 * 设备最新一条称重数据
 */
public class LastWeightDataDto extends WeightDataDto {

    /** 更新时间 */
    private Long updateTime;

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
