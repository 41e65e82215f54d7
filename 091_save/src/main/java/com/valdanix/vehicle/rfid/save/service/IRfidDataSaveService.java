/*
 * Contract for persisting one vehicle RFID event.
 */
package com.valdanix.vehicle.rfid.save.service;

import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;

public interface IRfidDataSaveService {

	void save(VehicleRfidDto dto);

}
