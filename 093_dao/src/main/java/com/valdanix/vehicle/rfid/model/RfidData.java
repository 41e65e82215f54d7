package com.valdanix.vehicle.rfid.model;

import com.valdanix.vehicle.rfid.api.dto.YeWuCustomVehicleRfidDto;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * RFID读卡数据: deviceCode(类型+编号)、subDeviceId、time、espId(卡号)、acsSource, 存于MongoDB
 */
@Document(collection = "vehicle_rfid_data")
public class RfidData extends YeWuCustomVehicleRfidDto {
}
