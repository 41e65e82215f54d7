/*
 * Turns a batch of JSON strings into RawDataDto objects and drops any that parse to null or carry
 * an out-of-range GPS time. Each kept object is stamped with the current time as its create time.
 * The list then goes to the injected ISaveService in one call. A configuration flag, on by
 * default, can switch the whole step off.
 */
package com.valdanix.vehicle.position.save.imp.service;

import com.alibaba.fastjson.JSON;
import com.valdanix.vehicle.position.dto.RawDataDto;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class DataSaveProcService {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataSaveProcService.class);

    @Value("${vehicle.position.save.enabled:true}")
    private Boolean enableSave;

    @Autowired
    private ISaveService saveService;

    public void process(List<String> valueList) {
        // When disabled, the batch is ignored and nothing is saved.
        if (enableSave) {
            List<RawDataDto> dtoList = new ArrayList<>();
            for (String value : valueList) {
                RawDataDto dto = this.getDto(value);
                if (dto == null) {
                    continue;
                }
                dtoList.add(dto);
            }
            // This is called even if every value was dropped, so implementations can receive an
            // empty list.
            saveService.save(dtoList);
        }
    }

    private RawDataDto getDto(String jsonMsg) {
        RawDataDto dto = JSON.parseObject(jsonMsg, RawDataDto.class);
        if (dto == null) {
            return null;
        }
        long gpsTime = dto.getGpsTime();
        if (!this.isValidTime(gpsTime)) {
            LOGGER.warn("getDto - invalid gpsTime. deviceId[{}] gpsTime[{}]", dto.getGuid(), dto.getGpsTime());
            return null;
        }

        dto.setCreateTime(System.currentTimeMillis());
        return dto;
    }

    // valid range: after 2016-01-01 00:00:00 (+08:00), up to 2040-01-01 00:00:00 (+08:00)
    private boolean isValidTime(long time) {
        long highTime = 2208960000000L;
        long lowTime = 1451577600000L;
        // The lower bound is exclusive and the upper bound inclusive: a time equal to lowTime
        // fails, and one equal to highTime passes.
        if (time <= highTime && time > lowTime) {
            return true;
        }

        return false;
    }
}
