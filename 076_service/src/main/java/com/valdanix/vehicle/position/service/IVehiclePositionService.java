/*
 * Declares one operation that takes a string-keyed map and returns a Result.
 */
package com.valdanix.vehicle.position.service;

import com.valdanix.dto.Result;

import java.util.Map;

/**
 * 业务（车辆位置服务）
 */
public interface IVehiclePositionService {

    /**
     * The wildcard leaves the Result's payload type up to each implementation.
     */
    Result<?> publishData(Map<String, Object> map);

}
