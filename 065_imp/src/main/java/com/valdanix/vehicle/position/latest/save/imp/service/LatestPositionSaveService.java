/*
 * Merges each incoming raw record into the device's cached field map, keeping only records whose
 * gpsTime is not earlier than the cached one. The dto is stamped with the current time, checked
 * against the cached map, flattened through its bean properties into string values and written
 * back under its guid. That write also adds the device to the set the sync worker drains.
 */
package com.valdanix.vehicle.position.latest.save.imp.service;

import com.google.common.collect.Maps;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.latest.save.imp.cache.LatestPositionMemoryCache;

import java.util.Map;

import org.apache.commons.beanutils.BeanMap;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LatestPositionSaveService {

    private static final Logger LOGGER = LoggerFactory.getLogger(LatestPositionSaveService.class);

    @Autowired
    private LatestPositionMemoryCache latestDataMemoryCache;

    /**
     * 最新位置数据存储
     *
     * @param dto 原始设备状态数据
     */
    public void save(RawDataDto dto) {
        dto.setCreateTime(System.currentTimeMillis());
        // getIfPresent returns the cached map itself, so the puts below change the cached entry in
        // place; the later put stores it again and registers the guid as changed.
        Map<String, String> preDataMap = latestDataMemoryCache.get(dto.getGuid());
        if (preDataMap==null){
            preDataMap = Maps.newHashMap();
        }
        if (!isLatestGpsTime(preDataMap, dto)) {
            return;
        }
        // Every readable bean property becomes an entry, and String.valueOf turns a null property
        // into the text "null", which the gpsTime check treats as an absent time.
        Map<Object, Object> attrMap = new BeanMap(dto);
        for (Map.Entry<Object, Object> entry : attrMap.entrySet()) {
            preDataMap.put((String) entry.getKey(), String.valueOf(entry.getValue()));
        }
        latestDataMemoryCache.put(dto.getGuid(), preDataMap);
        LOGGER.debug("save - put to memory end. deviceId:{} gpsTime:{}", dto.getGuid(), dto.getGpsTime());
    }


    /**
     * 是否为最新数据
     * @param preDataMap    原始数据
     * @param curr          当前数据
     * @return 当前数据的gpsTime不早于原始数据时为true
     */
    private boolean isLatestGpsTime(Map<String, String> preDataMap, RawDataDto curr) {
        // A new device, or a cached gpsTime that is missing or "null", accepts the record.
        // Otherwise, with a cached gpsTime of "1000", an incoming 1000 or later passes and an
        // incoming 999 is rejected with a warning.
        if (MapUtils.isEmpty(preDataMap)) {
            return true;
        }
        String preGpsTime = preDataMap.get("gpsTime");
        if (preGpsTime == null || "null".equals(preGpsTime)) {
            return true;
        }
        Long preTime = Long.parseLong(preGpsTime);
        if (preTime == null) {
            return true;
        }
        if (preTime.compareTo(curr.getGpsTime())<=0) {
            return true;
        }
        LOGGER.warn("isLatestGpsTime - not latest gpsTime, deviceId:{} curr:{} pre:{}", curr.getGuid(), curr.getGpsTime(), preTime);
        return false;
    }
}
