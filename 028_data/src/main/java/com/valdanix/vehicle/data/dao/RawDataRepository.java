package com.valdanix.vehicle.data.dao;

import com.baidubce.services.tsdb.TsdbClient;
import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Maps;
import com.valdanix.tool.tsdb.orm.AbstractTsdbRepository;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * RawData 在百度时序数据库中的存取
 */
@Repository
public class RawDataRepository extends AbstractTsdbRepository<RawData> {

    @Autowired
    private TsdbClient tsdbClient;

    @Override
    public TsdbClient getTsdbClient() {
        return tsdbClient;
    }

    /**
     * 各设备在时间范围内的数据量[guid: count]
     */
    public Map<String, Integer> getCount(List<String> deviceIdList, long startTime, long endTime) {
        Map<String, Integer> map = Maps.newHashMap();
        for (String deviceId : deviceIdList) {
            Filters filters = new Filters().withAbsoluteStart(startTime).withAbsoluteEnd(endTime);
            filters.addTag(RawData.GUID, deviceId);
            map.put(deviceId, count(filters).intValue());
        }
        return map;
    }
}
