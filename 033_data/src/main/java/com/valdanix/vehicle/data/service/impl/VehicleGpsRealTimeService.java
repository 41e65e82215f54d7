/*
 * Keeps the latest valid GPS record per guid as a string map in a memory cache, copies it to a
 * Redis cache on request, and reads it back as RawData. save picks the valid record with the
 * largest gpsTime in a batch and merges its properties into the cached map only if it is not older
 * than what is cached. syncMemoryToRedis applies the same not-older rule before merging the memory
 * map over the Redis one. getData looks in memory first and falls back to Redis.
 */
package com.valdanix.vehicle.data.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.vehicle.data.cache.VehicleGpsLatestDataMemoryCache;
import com.valdanix.vehicle.data.cache.VehicleGpsLatestDataRedisCache;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanMap;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 实时GPS保存服务
 */
@Service
public class VehicleGpsRealTimeService {
    private static final Logger LOGGER = LoggerFactory.getLogger(VehicleGpsRealTimeService.class);

    @Autowired
    private VehicleGpsLatestDataMemoryCache latestDataMemoryCache;

    @Autowired
    private VehicleGpsLatestDataRedisCache latestDataRedisCache;

    /**
     * 保存或更新缓存
     */
    public void save(List<RawData> dataList) {
        // Null when the batch has no gps-valid record, in which case nothing is cached; a null
        // list throws NullPointerException.
        RawData latestData = getLatestRawData(dataList);
        if (latestData == null) {
            return;
        }

        // New values are merged into the map the cache returns, so keys the record lacks keep
        // their earlier values, and the result is put back.
        Map<String, String> preDataMap = latestDataMemoryCache.get(latestData.getGuid());
        if (preDataMap == null) {
            preDataMap = Maps.newHashMap();
        }

        // 判断当前时间是否最新的
        if (!isLatestGpsTime(preDataMap, latestData)) {
            return;
        }
        // Each bean property is stored as String.valueOf its value, so a null property becomes the
        // text "null".
        Map<Object, Object> attrMap = new BeanMap(latestData);
        for (Map.Entry<Object, Object> entry : attrMap.entrySet()) {
            preDataMap.put((String) entry.getKey(), String.valueOf(entry.getValue()));
        }

        latestDataMemoryCache.put(latestData.getGuid(), preDataMap);
    }

    /*
     * 获取GPS时间最新数据（注意：只取GPS有效的数据）
     */
    private RawData getLatestRawData(List<RawData> dataList) {
        RawData maxData = null;
        for (RawData data : dataList) {
            // Invalid records are skipped; on equal gpsTime the first one seen is kept, because
            // only a strictly larger time replaces it.
            if (!data.isGpsValid()) {
                continue;
            }
            if (maxData == null) {
                maxData = data;
                continue;
            }
            if (maxData.getGpsTime() < data.getGpsTime()) {
                maxData = data;
            }
        }
        return maxData;
    }

    /*
     * 判断当前参数是否是更新的
     */
    private boolean isLatestGpsTime(Map<String, String> preDataMap, RawData currRawData) {
        // An empty cached map always accepts the record; a non-empty map without a "gpsTime" entry
        // throws NullPointerException on the toString call.
        if (MapUtils.isEmpty(preDataMap)) {
            return true;
        }

        Long preTime = Long.parseLong(preDataMap.get("gpsTime").toString());
        if (preTime == null) {
            return true;
        }

        // Equal times count as newer, e.g. cached 1000 accepts 1000 and 1001 but rejects 999 with
        // a warning.
        if (preTime.compareTo(currRawData.getGpsTime()) <= 0) {
            return true;
        }

        LOGGER.warn("isLatestGpsTime, ccs cache = {} ,is not the latest gpsTime.", currRawData.getGuid());
        return false;
    }

    /**
     * 同步内存数据到redis
     */
    public void syncMemoryToRedis(String deviceId) {
        // Nothing is written when memory holds no data for the device.
        Map<String, String> memoryMap = latestDataMemoryCache.get(deviceId);
        if (MapUtils.isEmpty(memoryMap)) {
            return;
        }

        long start = System.currentTimeMillis();
        Map<String, String> redisMap = latestDataRedisCache.get(deviceId);
        // 判断当前时间是否最新的
        if (!isLatestData(memoryMap, redisMap)) {
            return;
        }
        if (redisMap == null) {
            redisMap = Maps.newHashMap();
        }
        // Memory entries overwrite same-named Redis entries, and keys only in Redis are kept.
        for (Map.Entry<String, String> entry : memoryMap.entrySet()) {
            redisMap.put(entry.getKey(), entry.getValue());
        }

        latestDataRedisCache.put(deviceId, redisMap);
        LOGGER.info("deviceId[{}] cached to redis success, cost:{}",
                deviceId,
                (System.currentTimeMillis() - start));
    }

    /*
     * 判断是否是最新数据
     */
    private boolean isLatestData(Map<String, String> currDataMap, Map<String, String> preDataMap) {
        if (MapUtils.isEmpty(preDataMap)) {
            return true;
        }
        // Both maps must hold a parsable "gpsTime"; a missing or non-numeric value throws
        // NumberFormatException.
        Long preTime = Long.parseLong(preDataMap.get("gpsTime"));
        if (preTime == null) {
            return true;
        }
        Long currTime = Long.parseLong(currDataMap.get("gpsTime"));
        if (currTime == null) {
            return false;
        }

        if (preTime.compareTo(currTime) <= 0) {
            return true;
        }

        return false;
    }

    public RawData getData(String deviceId) throws Exception {
        Map<String, String> map = latestDataMemoryCache.get(deviceId);
        // Redis is read only when memory returns null; an empty memory map is used as is and gives
        // a RawData with no fields set.
        if (map == null) {
            map = latestDataRedisCache.get(deviceId);
        }

        if (map == null) {
            return null;
        }

        RawData one = new RawData();
        // BeanUtils.populate converts each string to the matching property's type by name.
        BeanUtils.populate(one, map);
        return one;
    }

    public List<RawData> getRealtimeData(List<String> deviceIdList, Boolean gpsValid) throws Exception {
        List<RawData> list = Lists.newArrayList();

        // A null id list yields an empty list; an id with nothing cached in either place adds a
        // null element.
        if (deviceIdList != null) {
            for (String deviceId : deviceIdList) {
                list.add(getData(deviceId));
            }
        }

        return list;
    }
}
