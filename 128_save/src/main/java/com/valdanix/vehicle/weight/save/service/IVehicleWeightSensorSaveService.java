/*
 * Contract for storing a batch of weight sensor readings in one call.
 */
package com.valdanix.vehicle.weight.save.service;

import com.valdanix.vehicle.weight.dto.WeightSensorDataDto;

import java.util.List;

public interface IVehicleWeightSensorSaveService {

    void save(List<WeightSensorDataDto> dtoList);
}
