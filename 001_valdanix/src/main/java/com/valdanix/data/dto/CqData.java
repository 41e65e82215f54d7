package com.valdanix.data.dto;

/**
 * 一个终端的实时数据
 */
public class CqData {
    /**
     * 终端号
     */
    private String terminalId;
    /**
     * 定长的定位信息，多条以逗号分隔
     */
    private String gpsInfo;

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getGpsInfo() {
        return gpsInfo;
    }

    public void setGpsInfo(String gpsInfo) {
        this.gpsInfo = gpsInfo;
    }
}
