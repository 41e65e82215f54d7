/*
 * Declares a single operation that takes a list of raw positioning DTOs to save.
 */
package com.valdanix.vehicle.position.service;

import com.valdanix.vehicle.position.dto.RawDataDto;

import java.util.List;

public interface ISaveService {

	/***
	 * 保存原始 定位数据
	 * @param rawDataList
	 */
	void save(List<RawDataDto> rawDataList);
	
}
