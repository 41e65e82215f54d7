package com.valdanix.vehicle.oil.proc.api.service;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.oil.dto.OilDto;

import java.util.List;

/**
 * 车辆油耗处理-接口
 */
public interface IVehicleOilProcessApiService {

    /**
     * 批量处理车辆油耗状态信息
     */
    Result<?> processBatch(List<OilDto> list);
}
