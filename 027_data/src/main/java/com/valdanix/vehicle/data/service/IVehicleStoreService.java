package com.valdanix.vehicle.data.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.dto.MultiDeviceQueryDto;
import com.valdanix.vehicle.data.dto.VehicleAttr;

import java.util.List;

/**
 * 车辆信息存储
 */
public interface IVehicleStoreService {

    /**
     * 查询实时数据
     * @param query
     * @return
     */
    Result<List<VehicleAttr>> getRealtimeData(MultiDeviceQueryDto query);


    /**
     * 查询指定时间段的数据
     * @param deviceId
     * @param asc
     * @param startTime
     * @param endTime
     * @param pageNum
     * @param pageSize
     * @return
     */
    Result<QueryResult<VehicleAttr>> getHistoryData(String deviceId, Boolean asc, long startTime, long endTime, int pageNum, int pageSize);

}
