/*
 * Keeps each device's latest field map in a bounded, expiring in-memory cache, and records which
 * device keys were written since the key set was last cleared, so a periodic reader can find the
 * entries that changed.
 */
package com.valdanix.vehicle.position.latest.save.imp.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

@Component
public class LatestPositionMemoryCache {

    private Cache<String, Map<String, String>> cache = CacheBuilder.newBuilder()
            .concurrencyLevel(16) //设置并发级别为16，并发级别是指可以同时写缓存的线程数
            .maximumSize(200000) //设置缓存最大容量为20w，超过后淘汰旧数据
            .expireAfterWrite(4, TimeUnit.MINUTES) //设置写缓存后四分钟过期
            .build();

    /**
     * This set is kept apart from the cache, so an entry that expires or is evicted leaves its key
     * listed here, and get can then return null for a key that getAllDevices reported.
     */
    private Set<String> deviceCodeSet = Sets.newConcurrentHashSet();

    // 缓存数据到内存
    public void put(String key, Map<String, String> map) {
        deviceCodeSet.add(key);
        cache.put(key, map);
    }

    public Map<String, String> get(String key) {
        return cache.getIfPresent(key);
    }

    // 获取所有设备id
    public List<String> getAllDevices() {
        return new ArrayList<>(deviceCodeSet);
    }

    /**
     * 清空列表
     */
    public void clearDeviceList() {
        deviceCodeSet.clear();
    }
}
