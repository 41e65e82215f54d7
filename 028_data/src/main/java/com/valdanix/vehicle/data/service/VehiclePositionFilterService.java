/*
 * Filters a batch of RawData positions in order, logging and dropping each record whose GPS time
 * fails GpsUtil.isValidTime. When the configured discard-same-time flag is true, it also drops a
 * record whose GPS time equals the last time seen for the same guid. That last time lives in an
 * instance map kept across calls, so a repeat can be caught even at the start of the next batch.
 */
package com.valdanix.vehicle.data.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.vehicle.data.config.PositionFilterConfig;
import com.valdanix.vehicle.data.util.GpsUtil;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 位置数据过滤
 * 
 */
@Service
public class VehiclePositionFilterService {
    private static final Logger LOGGER = LoggerFactory.getLogger(VehiclePositionFilterService.class);
    private Map<String,Long> gpsTimeMap = Maps.newHashMap(); //上一次的gps时间，用来过滤相同时间的位置数据
    @Autowired
    private PositionFilterConfig filterConfig;
    
    public List<RawData> filter(List<RawData> dataList) {
        List<RawData> resultList = Lists.newArrayList();
        for (RawData data : dataList) {
            // Checked first, so a record with an invalid time never updates the per-guid last
            // time.
            if (!GpsUtil.isValidTime(data.getGpsTime())) {
                LOGGER.warn("not valid gps time. {}", JSON.toJSONString(data));
                continue;
            }

            //设置了过滤相同时间的位置数据
            if (filterConfig.getDiscardSameTime() != null && filterConfig.getDiscardSameTime()) {
                //判断是否为相同时间的位置数据
                Long time = gpsTimeMap.get(data.getGuid());
                // The last-time comparison only catches back-to-back repeats per guid: times 100,
                // 100, 200 keep 100 and 200, while 100, 200, 100 keep all three.
                if (time == null) {
                    resultList.add(data);
                } else if (time.longValue() != data.getGpsTime()) {
                    resultList.add(data);
                } else {
                    LOGGER.warn("same gps time with last. {}", JSON.toJSONString(data));
                }
                // Runs for dropped records too, and adds one map entry per distinct guid.
                gpsTimeMap.put(data.getGuid(), data.getGpsTime()); //更新最新时间
            } else {
                // With the flag null or false every valid-time record passes and the map is left
                // unchanged.
                resultList.add(data);
            }
        }
        
        return resultList;
    }


}
