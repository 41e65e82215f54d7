/*
 * Contract for saving interface parameter records in bulk and looking them up by device id, or by
 * a gprs code together with a type.
 */
package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.InterfaceParamDto;

import java.util.List;

/**
 * @Description 接口参数
 */
public interface InterfaceParamService {

    void save(List<InterfaceParamDto> paramDtoList);

    List<InterfaceParamDto> getByDeviceId(String deviceId);

    InterfaceParamDto getByDeviceInterface(String gprsCode, Integer type);
}
