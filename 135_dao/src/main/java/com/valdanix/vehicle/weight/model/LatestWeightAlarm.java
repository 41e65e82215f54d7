/*
 * Maps the latest alarm of a device onto latest_weight_alarm, keyed by device id so that saving a
 * newer alarm replaces the device's document instead of adding one.
 */
package com.valdanix.vehicle.weight.model;

import com.valdanix.vehicle.weight.dto.LatestWeightAlarmDto;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 设备最新一条称重终端报警 (id 即设备id)
 */
@Document(collection = "latest_weight_alarm")
public class LatestWeightAlarm extends LatestWeightAlarmDto {

    @Id
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the Mongo key equal to the device id; a later setId call would break that link.
     */
    @Override
    public void setDeviceId(String deviceId) {
        super.setDeviceId(deviceId);
        this.id = deviceId;
    }
}
