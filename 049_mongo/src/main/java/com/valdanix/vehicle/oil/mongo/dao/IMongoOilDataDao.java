package com.valdanix.vehicle.oil.mongo.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.oil.mongo.model.OilData;

import java.util.List;

/**
 * Oil history per device. Records live in collections chosen by each record's time month, so every
 * query spans those collections and returns merged results with a total count.
 */
public interface IMongoOilDataDao {
    /**
     * 保存数据
     *
     * @param oilData
     */
    void save(OilData oilData);


    /**
     * 保存数据
     * @param dataList
     */
    void save(List<OilData> dataList);

    /**
     * 分页查询油量历史
     *
     * @param deviceId
     * @return
     */
    QueryResult<OilData> findPage(String deviceId, Integer pageSize);

    /**
     * 根据设备id查询历史数据
     *
     * @param deviceId
     * @return
     */
    QueryResult<OilData> findByDeviceId(String deviceId, Long beginTime, Long endTime, Integer pageIndex, Integer pageSize);

    /**
     * 根据设备id查询历史数据(不分页)
     * @param deviceId
     * @param beginTime
     * @param endTime
     * @return
     */
    QueryResult<OilData> findByDeviceId(String deviceId, Long beginTime, Long endTime);
}
