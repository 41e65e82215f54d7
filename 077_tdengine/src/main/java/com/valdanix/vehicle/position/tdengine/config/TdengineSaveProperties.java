/*
 * Holds the save-path settings bound from vehicle.position.save.tdengine; the save repository
 * reads dbKeepMinutes and hands it to TdengineUtils.getListOfValidTime together with each record's
 * gpsTime.
 */
package com.valdanix.vehicle.position.tdengine.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("vehicle.position.save.tdengine")
public class TdengineSaveProperties {

    /**
     * The boxed types leave each field null when its key is absent from the configuration.
     */
    private Integer maxRecordsOnceTime;

    private Boolean saveOnAutoCreateTable;

    /**
     * the validity time range of gpsTime, in minutes.
     */
    private Long dbKeepMinutes;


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
