/*
 * Keeps only records whose GPS time passes GpsUtil's range check and returns them in their input
 * order in a new list; rejected records are logged as JSON.
 */
package com.valdanix.vehicle.position.proc.imp.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.proc.imp.util.GpsUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class VehiclePositionFilterService {
    private static final Logger LOGGER = LoggerFactory.getLogger(VehiclePositionFilterService.class);

    public List<RawDataDto> filter(List<RawDataDto> dataList) {
        // The input list is not changed, and an all-invalid batch yields an empty list rather than
        // null.
        List<RawDataDto> resultList = Lists.newArrayList();
        for(RawDataDto data : dataList) {
            if(!GpsUtil.isValidTime(data.getGpsTime())) {
                LOGGER.warn("not valid gps time. {}", JSON.toJSONString(data));
                continue;
            }

            resultList.add(data);
        }
        return resultList;
    }
}
