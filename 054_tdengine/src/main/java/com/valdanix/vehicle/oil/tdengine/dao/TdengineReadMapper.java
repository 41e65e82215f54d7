/*
 * MyBatis mapper whose SQL comes from the XML file loaded by the DAO configuration; the super
 * table name travels as a parameter along with the device and time range. findPage also takes a
 * sort direction and an offset and limit, which may both be null.
 */
package com.valdanix.vehicle.oil.tdengine.dao;

import com.valdanix.vehicle.oil.dto.OilDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
public interface TdengineReadMapper {
    Long count(@Param("stable") String stable,
               @Param("deviceId") String deviceId,
               @Param("startTime") long startTime,
               @Param("endTime") long endTime);

    List<OilDto> findPage(@Param("stable") String stable,
                          @Param("deviceId") String deviceId,
                          @Param("startTime") long startTime,
                          @Param("endTime") long endTime,
                          @Param("direction") String direction,
                          @Param("offset") Integer offset,
                          @Param("limit") Integer limit);
}
