/*
 * Keeps Wi-Fi lookup maps keyed by string in a per-instance Guava cache. The cache holds up to
 * 1,000,000 entries, each kept for 3 hours after it is written.
 */
package com.valdanix.vehicle.position.lbs.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

@Component
public class WifiCache {

    private Cache<String, Map<String, Object>> wificahce = CacheBuilder.newBuilder().maximumSize(1000000)
            .concurrencyLevel(16).expireAfterWrite(3, TimeUnit.HOURS).build();

    public static final String LON = "lon";

    public static final String LAT = "lat";


    /**
     * Returns the stored map object itself, or null when the key is absent or has expired.
     */
    public Map<String, Object> get(String key){
        Map<String, Object> data = wificahce.getIfPresent(key);
        return data;
    }

    public void put(String key,Map<String, Object> data){
       wificahce.put(key,data);
    }

}
