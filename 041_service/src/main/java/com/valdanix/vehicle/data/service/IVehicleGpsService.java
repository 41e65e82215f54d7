package com.valdanix.vehicle.data.service;

import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.data.dto.GpsResData;

/**
 * 
 * @Title: IVehicleGpsService.java
 * @Package com.valdanix.vehicle.data.service
 * @Description: 实时或补报的GPS服务
 * 
 *
 */
public interface IVehicleGpsService {
	
	/**
	 * 
	 * @param serialNo1	加密序列号
	 * @param msg       GPS的Msg
	 * @Title: processGpsData   
	 * @Description: 对解密后的GPS进行后续处理
	 */
	void processGpsData(String serialNo1, IMsg msg);

	/**
	 * 
	 * @Title: publish   
	 * @Description: 发布GPS数据并进行分发处理
	* @param gpsData
	 */
	void publish(GpsResData gpsData);
	
	
}
