/*
 * Adds the fuel used since the previous reading, and its unit, to the service-module oil record;
 * the Feign client's processBatch takes a list of these.
 */
package com.valdanix.vehicle.oil.data.common.dto;

/**
 * 油量数据(批量处理接口的参数): 油量数据及本次耗油量
 */
public class OilDto extends com.valdanix.vehicle.oil.data.dto.OilDto {

    // 本次耗油量
    private Float usedVal;
    // 本次耗油量单位
    private String usedUnit;

    public Float getUsedVal() {
        return usedVal;
    }

    public void setUsedVal(Float usedVal) {
        this.usedVal = usedVal;
    }

    public String getUsedUnit() {
        return usedUnit;
    }

    public void setUsedUnit(String usedUnit) {
        this.usedUnit = usedUnit;
    }
}
