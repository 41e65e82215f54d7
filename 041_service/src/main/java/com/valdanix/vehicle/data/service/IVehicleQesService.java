package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.QesResData;

/**
 * @Title: IVehicleQesService.java  
 * @Description: qes数据服务接口
 *
 */
public interface IVehicleQesService {

	/**
	 *
	 * @Title: publish   
	 * @Description: 发布qes数据并进行分发处理
	 * @param qesData
	 */
	void publish(QesResData qesData);
}
