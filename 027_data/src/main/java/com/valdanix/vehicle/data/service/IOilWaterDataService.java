package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.VehicleOilWaterDto;

import java.util.List;

public interface IOilWaterDataService {

    void save(List<VehicleOilWaterDto> list);
}
