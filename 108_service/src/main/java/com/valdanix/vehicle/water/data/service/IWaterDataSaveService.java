/*
 * Declares saving water records, either a whole list or a single record.
 */
package com.valdanix.vehicle.water.data.service;

import com.valdanix.vehicle.water.data.dto.WaterDto;

import java.util.List;

public interface IWaterDataSaveService {

	void save(List<WaterDto> waterDtos);

	void save(WaterDto waterDto);
}
