/*
 * Holds save-side tuning values bound from the vehicle.oil.save.tdengine prefix and registered
 * through the DAO configuration's EnableConfigurationProperties; wrapper types leave an unset
 * property as null rather than zero or false.
 */
package com.valdanix.vehicle.oil.tdengine.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("vehicle.oil.save.tdengine")
public class TdengineSaveProperties {
    private Integer maxRecordsOnceTime;    // 单次保存数据量上限
    private Boolean saveOnAutoCreateTable;
    /**
     * The save repository passes this retention window to its time filter before writing.
     */
    private Long dbKeepMinutes;    // tdengine 数据保存时长(分钟)

    public Integer getMaxRecordsOnceTime() {
        return maxRecordsOnceTime;
    }

    public void setMaxRecordsOnceTime(Integer maxRecordsOnceTime) {
        this.maxRecordsOnceTime = maxRecordsOnceTime;
    }

    public Boolean getSaveOnAutoCreateTable() {
        return saveOnAutoCreateTable;
    }

    public void setSaveOnAutoCreateTable(Boolean saveOnAutoCreateTable) {
        this.saveOnAutoCreateTable = saveOnAutoCreateTable;
    }

    public Long getDbKeepMinutes() {
        return dbKeepMinutes;
    }

    public void setDbKeepMinutes(Long dbKeepMinutes) {
        this.dbKeepMinutes = dbKeepMinutes;
    }
}
