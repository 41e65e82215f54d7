/*
 * Declares a single operation that persists a batch of RawData records.
 */
package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.position.model.RawData;

import java.util.List;

/**
 * 原始数据服务
 * 
 */
public interface ISaveRawDataService {
	public void save(List<RawData> rawDatas);
}
