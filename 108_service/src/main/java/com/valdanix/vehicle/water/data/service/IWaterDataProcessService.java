/*
 * Declares a single operation that accepts a list of water records to process.
 */
package com.valdanix.vehicle.water.data.service;

import com.valdanix.vehicle.water.data.dto.WaterDto;

import java.util.List;

public interface IWaterDataProcessService {
	void process(List<WaterDto> waterDtos);
}
