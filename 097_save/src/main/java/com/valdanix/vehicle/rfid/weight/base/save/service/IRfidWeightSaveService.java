/*
 * Contract through which the dispatcher persists each parsed RFID weight record.
 */
package com.valdanix.vehicle.rfid.weight.base.save.service;

import com.valdanix.vehicle.rfid.weight.dto.RfidWeightDataDto;

public interface IRfidWeightSaveService {

    void save(RfidWeightDataDto data);
}
