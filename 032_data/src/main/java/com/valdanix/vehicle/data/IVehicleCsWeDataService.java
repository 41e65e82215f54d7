/*
 * Declares how an upload interval is set for a list of devices, together with their collection
 * parameters.
 */
package com.valdanix.vehicle.data;

import com.valdanix.vehicle.data.dto.CsParamDto;

import java.util.List;

/**
 * 车辆水电数据采集设置
 */
public interface IVehicleCsWeDataService {

    void setUploadInterval(List<String> deviceIdList, CsParamDto csParamDto, Integer uploadInterval);
}
