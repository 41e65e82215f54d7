/*
 * Maps an RFID weighing record onto the vehicle_rfid_weight_data collection, adding a Mongo id and
 * two timestamps to the fields inherited from BaseRfidWeightDto.
 */
package com.valdanix.vehicle.rfid.weight.model;

import com.valdanix.vehicle.rfid.weight.dto.BaseRfidWeightDto;

import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * RFID称重数据
 */
@Document(collection = "vehicle_rfid_weight_data")
public class RfidWeightData extends BaseRfidWeightDto {

    /**
     * Document key; when it is null on insert, Spring Data MongoDB generates an ObjectId string
     * for it.
     */
    @Id
    private String id;
    /**
     * Stored as a raw Long, while createTime is a Date, so queries on the two use different value
     * types.
     */
    private Long time;
    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
