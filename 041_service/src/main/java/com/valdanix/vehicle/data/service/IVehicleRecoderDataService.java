package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.RecoderData;

/**
 * 
 * @Title: IVehicleRecoderDataService.java
 * @Package com.valdanix.vehicle.data.service
 * @Description: 车辆网络连接记录服务
 * 
 *
 */
public interface IVehicleRecoderDataService {

	/**
	 * 
	 * @Title: publish   
	 * @Description: 发布车机网络连接记录 
	* @param vehicleRecoderData
	 */
	void publish(RecoderData vehicleRecoderData);
	
	
}
