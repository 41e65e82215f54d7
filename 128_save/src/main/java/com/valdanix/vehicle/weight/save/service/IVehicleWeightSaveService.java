/*
 * Contract for storing a batch of weight readings in one call.
 */
package com.valdanix.vehicle.weight.save.service;

import com.valdanix.vehicle.weight.dto.WeightDataDto;

import java.util.List;

public interface IVehicleWeightSaveService {

    void save(List<WeightDataDto> dtoList);
}
