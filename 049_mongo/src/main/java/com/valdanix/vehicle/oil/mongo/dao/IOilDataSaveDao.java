/*
 * Write contract for oil records, either one at a time or as a list, with single-collection and
 * per-month implementations.
 */
package com.valdanix.vehicle.oil.mongo.dao;

import com.valdanix.vehicle.oil.mongo.model.OilData;

import java.util.List;

public interface IOilDataSaveDao {
    /**
     * 保存油耗数据
     */
    void save(OilData oilData);

    /**
     * 批量保存油耗数据
     */
    void save(List<OilData> list);
}
