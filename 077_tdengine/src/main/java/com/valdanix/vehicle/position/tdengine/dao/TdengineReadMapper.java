/*
 * Declares the read queries whose SQL is in the mapper XML loaded by the tdengine session factory;
 * the XML sees each argument only under its @Param name.
 */
package com.valdanix.vehicle.position.tdengine.dao;

import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.tdengine.dto.PositionCount;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
public interface TdengineReadMapper {
    /**
     * The XML gets direction and offset rather than the Java names sort and offSet; offset counts
     * rows, not pages.
     */
    List<RawDataDto> findPage(@Param("stable") String stable,
                              @Param("deviceId") String deviceId,
                              @Param("startTime") long startTimeMs,
                              @Param("endTime") long endTimeMs,
                              @Param("gpsValid") Boolean gpsValid,
                              @Param("direction") String sort,
                              @Param("offset") int offSet, @Param("limit") int limit);

    /**
     * gpsValid is boxed and may be null; what null means is decided in the XML.
     */
    Long count(@Param("stable") String stable,@Param("deviceId") String deviceId, @Param("startTime") long startTimeMs, @Param("endTime") long endTimeMs, @Param("gpsValid") Boolean gpsValid);

    List<PositionCount> countMultiDevice(@Param("stable") String stable,@Param("deviceIdList")List<String> deviceIdList,  @Param("startTime") long startTimeMs, @Param("endTime") long endTimeMs);
}
