package com.valdanix.vehicle.data.dao;

import com.valdanix.vehicle.position.dao.tsdb.TsdbPositionRepository;

import org.springframework.stereotype.Repository;

/**
 * RawData 在百度时序数据库中的存取: 058 的 TsdbPositionRepository (其 getCount 一次查询各设备的数据量),
 * 以 028 的服务所用的名字
 */
@Repository
public class RawDataRepository extends TsdbPositionRepository {
}
