/*
 * Fixes the super table name for reads and turns page numbers into row offsets before calling the
 * mapper; when either page value is null, both offset and limit go down as null.
 */
package com.valdanix.vehicle.oil.tdengine.dao;

import com.valdanix.vehicle.oil.dto.OilDto;

import java.util.List;

public class TdengineReadRepository {
    private static final String STABLE = "oil_data";
    private final TdengineReadMapper mapper;

    public TdengineReadRepository(TdengineReadMapper mapper) {
        this.mapper = mapper;
    }

    public Long getCount(String deviceId, long startTime, long endTime) {
        return this.mapper.count(STABLE, deviceId, startTime, endTime);
    }

    public List<OilDto> findPage(String deviceId, long startTime, long endTime, String sort, Integer pageIndex, Integer pageSize) {
        if (pageIndex == null || pageSize == null) {
            return this.mapper.findPage(STABLE, deviceId, startTime, endTime, sort, null, null);
        }

        // pageIndex is zero-based: page 2 with size 20 gives offset 40 and limit 20.
        return this.mapper.findPage(STABLE, deviceId, startTime, endTime, sort, pageIndex * pageSize, pageSize);
    }
}
