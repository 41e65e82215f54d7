package com.valdanix.data.dto;

import java.util.List;

/**
 * 西安智通推送的实时数据
 */
public class CqGpsOilDto {
    /**
     * 各终端的数据
     */
    private List<CqData> data;

    public List<CqData> getData() {
        return data;
    }

    public void setData(List<CqData> data) {
        this.data = data;
    }
}
