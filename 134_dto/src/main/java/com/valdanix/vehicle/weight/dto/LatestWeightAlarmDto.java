/*
 * Extends the alarm fields with createTime and updateTime, both Longs; the Mongo deployment test
 * expects the stored latest alarm to carry an update time.
 */
package com.valdanix.vehicle.weight.dto;

/**
 * 设备最新一条称重终端报警
 */
public class LatestWeightAlarmDto extends WeightAlarmDto {

    private Long createTime;
    private Long updateTime;

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
