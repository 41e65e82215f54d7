/*
 * Contract for storing a batch of weight status records in one call.
 */
package com.valdanix.vehicle.weight.save.service;

import com.valdanix.vehicle.weight.dto.WeightStatusDataDto;

import java.util.List;

public interface IVehicleWeightStatusSaveService {

    void save(List<WeightStatusDataDto> dtoList);
}
