package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.ObdDataDto;

import java.util.List;

/**
 * OBD数据持久化缓存服务
 *
 */
public interface IObdDataService {

	
	/**
	 * 
	 * @Title: save   
	 * @Description: 批量存储OBD数据
	* @param dataList
	 */
	void save(List<ObdDataDto> dataList);
	
	
	/**
	 * 
	 * @Title: getList   
	 * @Description: 获取OBD数据
	* @param vin
	* @param start
	* @param end
	* @param topN
	* @param pageSize
	* @return
	 */
	List<ObdDataDto> getList(String vin, Long start, Long end, Integer topN, Integer pageSize);
}
