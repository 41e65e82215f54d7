package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.InterfaceParamDto;

import java.util.List;

/**
 * Both lookups key on the device number. The second narrows it to one interface number.
 */
public interface IDeviceInterfaceParamService {

    /**
     * 获取设备接口参数配置
     * @param deviceNumber
     * @return
     */
    List<InterfaceParamDto> getByDeviceId(String deviceNumber);

    /**
     * 获取设备接口参数配置
     * @param deviceNumber
     * @param interfaceNumber
     * @return
     */
    InterfaceParamDto getByDeviceInterface(String deviceNumber, Integer interfaceNumber);
}
