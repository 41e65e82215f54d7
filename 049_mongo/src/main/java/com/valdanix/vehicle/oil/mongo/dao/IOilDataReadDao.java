/*
 * Read contract for one device's oil records over a time range, returned as a QueryResult of
 * records plus a total. The single-collection and the monthly-collection DAOs both implement it,
 * and the configuration picks one.
 */
package com.valdanix.vehicle.oil.mongo.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.oil.mongo.model.OilData;

public interface IOilDataReadDao {

    /**
     * 获取首页
     */
    QueryResult<OilData> find1stPage(String deviceId, Integer pageSize);

    /**
     * 根据时间获取列表
     */
    QueryResult<OilData> getPage(String deviceId, Long beginTime, Long endTime, Integer pageIndex, Integer pageSize);

    /**
     * 根据开始时间、结束时间获取数据（无分页）
     */
    QueryResult<OilData> getPage(String deviceId, Long beginTime, Long endTime);
}
