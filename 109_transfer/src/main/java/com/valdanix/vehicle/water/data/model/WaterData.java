package com.valdanix.vehicle.water.data.model;

import com.valdanix.vehicle.water.data.dto.BaseWaterDto;
import com.valdanix.vehicle.water.data.dto.WaterDto;

import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Missing from the first commit: a record of the water store (MongoDB collection WaterDto.COLLECTION_NAME),
 * into which WaterTransferService moves the WATER records: the water values with their times as dates.
 */
@Document(collection = WaterDto.COLLECTION_NAME)
public class WaterData extends BaseWaterDto {

    @Id
    private String id;
    private Date createTime;
    /**
     * Here time is a Date, while WaterDto carries it as epoch milliseconds (Long).
     */
    private Date time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
