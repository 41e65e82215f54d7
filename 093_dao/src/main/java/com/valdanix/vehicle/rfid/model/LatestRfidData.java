package com.valdanix.vehicle.rfid.model;

import com.valdanix.vehicle.rfid.api.dto.LatestRfidDataDto;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 设备最新的RFID读卡数据, 每个deviceId一条, 存于MongoDB
 */
@Document(collection = "vehicle_rfid_latest_data")
public class LatestRfidData extends LatestRfidDataDto {
}
