/*
 * Publishes interface parameter lookups as a Dubbo service and as a Spring bean named
 * DeviceInterfaceParamServiceImpl. Both methods pass their arguments straight to the local
 * InterfaceParamService and return its result. They add no validation, caching or conversion of
 * their own.
 */
package com.valdanix.vehicle.data.dubbo.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.valdanix.vehicle.data.dto.InterfaceParamDto;
import com.valdanix.vehicle.data.service.IDeviceInterfaceParamService;
import com.valdanix.vehicle.data.service.InterfaceParamService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * DeviceInterface服务查询
 *
 */
@Service
@org.springframework.stereotype.Service("DeviceInterfaceParamServiceImpl")
public class DeviceInterfaceParamServiceImpl implements IDeviceInterfaceParamService{

	@Autowired
	private InterfaceParamService interfaceParamService;

	public List<InterfaceParamDto> getByDeviceId(String deviceId) {
		return interfaceParamService.getByDeviceId(deviceId);
	}

	@Override
	public InterfaceParamDto getByDeviceInterface(String deviceId, Integer interfaceId) {
		return interfaceParamService.getByDeviceInterface(deviceId, interfaceId);
	}


}
