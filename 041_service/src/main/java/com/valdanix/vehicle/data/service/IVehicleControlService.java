package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.ControlResData;

/**
 * 车辆控制响应服务
 */
public interface IVehicleControlService {
	
	/**
	 * 车辆控制响应数据分发处理
	 * @param resData	车辆控制响应数据
	 */
	void publish(ControlResData resData);

}
