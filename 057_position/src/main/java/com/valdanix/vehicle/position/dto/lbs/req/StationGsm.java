/*
 * One GSM base station in a positioning request. mcc and mnc are ints that default to 0, while
 * lac, cellId and signalStrength are boxed and may be null; cellId is a Long, so values beyond int
 * range fit.
 */
package com.valdanix.vehicle.position.dto.lbs.req;

/**
 * GSM 基站: 国家码、网络码、位置区码、小区号、信号强度
 */
public class StationGsm {

    private int mcc;

    private int mnc;

    private Integer lac;

    private Long cellId;

    private Integer signalStrength;

    public int getMcc() {
        return mcc;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public int getMnc() {
        return mnc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public Integer getLac() {
        return lac;
    }

    public void setLac(Integer lac) {
        this.lac = lac;
    }

    public Long getCellId() {
        return cellId;
    }

    public void setCellId(Long cellId) {
        this.cellId = cellId;
    }

    public Integer getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(Integer signalStrength) {
        this.signalStrength = signalStrength;
    }
}
