package com.valdanix.vehicle.position.read.imp.service;

import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.position.dto.RawDataDto;

import java.util.List;
import java.util.Map;

/**
 * 历史数据读取接口
 **/
public interface IReadService {
    /**
     * 根据参数查询定位数据
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @param gpsValid
     * @param sort
     * @param pageIndex
     * @param pageSize
     * @return
     */
    QueryResult<RawDataDto> findByCondition(String deviceId, long startTime, long endTime, Boolean gpsValid,
                                            String sort, int pageIndex, int pageSize);

    /**
     * 查询总数
     *
     * @param deviceId
     * @param startTime
     * @param endTime
     * @param gpsValid
     * @return
     */
    long getCount(String deviceId, long startTime, long endTime, Boolean gpsValid);

    /**
     * 统计多部车的定位数
     *
     * @param deviceIdList
     * @param startTime
     * @param endTime
     * @return
     */
    Map<String, Long> countMultiDevice(List<String> deviceIdList, long startTime, long endTime) throws Exception;
}
