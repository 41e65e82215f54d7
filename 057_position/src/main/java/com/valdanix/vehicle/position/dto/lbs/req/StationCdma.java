/*
 * One CDMA base station in a positioning request. mcc and signalStrength are ints and default to
 * 0, while sid, nid and bid are Integers and stay null when absent.
 */
package com.valdanix.vehicle.position.dto.lbs.req;

/**
 * CDMA 基站: 国家码、系统识别码、网络识别码、基站识别码、信号强度
 */
public class StationCdma {

    private int mcc;

    private Integer sid;

    private Integer nid;

    private Integer bid;

    private int signalStrength;

    public int getMcc() {
        return mcc;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public Integer getSid() {
        return sid;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }

    public Integer getNid() {
        return nid;
    }

    public void setNid(Integer nid) {
        this.nid = nid;
    }

    public Integer getBid() {
        return bid;
    }

    public void setBid(Integer bid) {
        this.bid = bid;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }
}
