package com.valdanix.data.dto;

/**
 * 广州城管车辆GPS推送数据（各字段均为字符串）
 */
public class GzcgGpsDto {
    /**
     * 车辆号码
     */
    private String clhm;
    /**
     * 信号时间(毫秒)
     */
    private String xhsj;
    /**
     * 经度
     */
    private String jd;
    /**
     * 纬度
     */
    private String x;
    /**
     * 速度
     */
    private String sd;

    public String getClhm() {
        return clhm;
    }

    public void setClhm(String clhm) {
        this.clhm = clhm;
    }

    public String getXhsj() {
        return xhsj;
    }

    public void setXhsj(String xhsj) {
        this.xhsj = xhsj;
    }

    public String getJd() {
        return jd;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getSd() {
        return sd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }
}
