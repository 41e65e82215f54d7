/*
 * Contract for storing one parsed RFID message; DataConsumer calls save once per record.
 */
package com.valdanix.vehicle.rfid.save.service;

import com.valdanix.vehicle.rfid.api.dto.RfidDataDto;

public interface IRfidDataSaveService {
    void save(RfidDataDto data);
}
