/*
 * Parses each JSON message into a RawDataDto with fastjson and passes it straight to
 * LatestPositionSaveService to be merged into the memory cache.
 */
package com.valdanix.vehicle.position.latest.save.imp.service;

import com.alibaba.fastjson.JSON;
import com.valdanix.vehicle.position.dto.RawDataDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LatestProcService {

    @Autowired
    private LatestPositionSaveService saveService;

    public void process(String topic, String jsonMsg) {
        RawDataDto data = JSON.parseObject(jsonMsg, RawDataDto.class);
        saveService.save(data);
    }

}
