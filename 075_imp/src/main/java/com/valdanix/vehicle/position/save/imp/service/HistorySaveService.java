/*
 * Parses a batch of JSON position messages into RawDataDto records and drops any that parse to
 * null or carry a GPS time outside the accepted window. It stamps the remaining records with the
 * current time and passes the whole batch to the wrapping save service in one call.
 */
package com.valdanix.vehicle.position.save.imp.service;

import com.alibaba.fastjson.JSON;
import com.valdanix.vehicle.position.dto.RawDataDto;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HistorySaveService {

    private static final Logger LOGGER = LoggerFactory.getLogger(HistorySaveService.class);

    @Autowired
    private WrapSaveRawDataServiceImpl saveService;

    public void process(List<String> valueList) {
        List<RawDataDto> dtoList = new ArrayList<>();
        for (String value : valueList) {
            RawDataDto dto = getDto(value);
            if (dto == null) {
                continue;
            }
            dtoList.add(dto);
        }
        // This runs once per batch even if every message was dropped, so an empty list can be
        // passed on.
        saveService.save(dtoList);
    }

    private RawDataDto getDto(String jsonMsg) {
        RawDataDto dto = JSON.parseObject(jsonMsg, RawDataDto.class);
        if (dto == null) {
            LOGGER.warn("getDto - empty message. msg[{}]", jsonMsg);
            return null;
        }
        long gpsTime = dto.getGpsTime();
        if (!isValidTime(gpsTime)) {
            LOGGER.warn("getDto - invalid gpsTime. deviceId[{}] gpsTime[{}]", dto.getGuid(), dto.getGpsTime());
            return null;
        }

        // createTime is the processing moment in milliseconds, not the GPS time, so records in one
        // batch get nearly equal values.
        dto.setCreateTime(System.currentTimeMillis());
        return dto;
    }

    private boolean isValidTime(long time) {
        long highTime = 2208960000000l;// 2040-01-01 00:00:00
        long lowTime = 1451577600000l; // 2016-01-01 00:00:00
        // The lower bound is exclusive and the upper bound inclusive: a time equal to lowTime is
        // rejected, and one equal to highTime passes.
        if (time <= highTime && time > lowTime) {
            return true;
        }
        return false;
    }

}
