package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.CanData;

/**
 * 
 * @Title: IVehicleCanService.java
 * @Package com.valdanix.vehicle.data.service
 * @Description: 分钟原始Can数据服务接口
 * 
 *
 */
public interface IVehicleCanService {

	/**
	 * 
	 * @Title: publish   
	 * @Description: 发布分钟Can数据并进行分发处理
	* @param gpsData
	 */
	void publish(CanData gpsData);
	
	
}
