/*
 * Serial-port parameters for water and electricity collection: interface type, address and baud
 * rate. All three are boxed Integer values with plain accessors and no checks, so any of them
 * stays null until it is set.
 */
package com.valdanix.vehicle.data.dto;

/**
 * 水电采集的串口参数
 */
public class CsParamDto {

    private Integer interType;
    private Integer addr;
    private Integer baudRate;

    public Integer getInterType() {
        return interType;
    }

    public void setInterType(Integer interType) {
        this.interType = interType;
    }

    public Integer getAddr() {
        return addr;
    }

    public void setAddr(Integer addr) {
        this.addr = addr;
    }

    public Integer getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(Integer baudRate) {
        this.baudRate = baudRate;
    }

}
